package io.github.braletor.emvnfccard.parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.braletor.emvnfccard.enums.CardType;
import io.github.braletor.emvnfccard.model.ApplicationKeys;
import io.github.braletor.emvnfccard.model.EmvCard;
import io.github.braletor.emvnfccard.model.EmvTransactionRecord;
import io.github.braletor.emvnfccard.utils.HexUtils;
import io.github.braletor.emvnfccard.utils.TagAndLength;
import io.github.braletor.emvnfccard.utils.TlvUtils;

import static io.github.braletor.emvnfccard.utils.EmvTags.*;

/**
 * Reads a payment card the EMV way: SELECT PPSE (or, failing that, the known AIDs of
 * {@link CardType}), SELECT each AID, GET PROCESSING OPTIONS, READ RECORD over the AFL, then GET
 * DATA for the PIN try counter and the transaction log format.
 */
public class EmvParser {
    /** Status words meaning "not on this card", as opposed to a refusal. */
    private static final List<String> ABSENT = Arrays.asList("6A82", "6D00", "6E00");
    /** Track 2 equivalent data: PAN, separator D, expiry YYMM, service code. */
    private static final Pattern TRACK2_DATA = Pattern.compile("^(\\d{1,19})D(\\d{4})(\\d{3})?");

    private final IProvider provider;
    private final boolean contactless;

    public EmvParser(IProvider provider, boolean contactless) {
        this.provider = provider;
        this.contactless = contactless;
    }

    /**
     * Returns the first application (by PPSE priority) that gives a card number, with every field
     * the card holds. Otherwise, if the card refused an application (its SELECT or GPO answered a
     * status word other than 9000 and the "not found" 6A82/6D00/6E00), a card with nfcLocked set and
     * that application's aid, label and type; otherwise null (no card data).
     *
     * @throws IOException when the link to the card fails
     */
    public EmvCard readEmvCard() throws IOException {
        EmvCard locked = null;
        for (Application app : findApplications()) {
            EmvCard card = new EmvCard();
            String aid = HexUtils.bytesToStringNoSpace(app.aid);
            card.setAid(aid);
            card.setType(CardType.fromAid(aid));
            card.setApplicationLabel(app.label);
            if (readApplication(app.aid, card)) {
                return card;
            }
            if (card.isNfcLocked() && locked == null) {
                locked = card;
            }
        }
        return locked;
    }

    /**
     * The AIDs of the PPSE directory (contact PSE: 1PAY.SYS.DDF01), highest priority first; the
     * known AIDs when it names none.
     */
    private List<Application> findApplications() throws IOException {
        List<Application> apps = new ArrayList<>();
        String name = (contactless ? "2" : "1") + "PAY.SYS.DDF01";
        byte[] ppse = transceive(command(0x00, 0xA4, 0x04, 0x00, name.getBytes(StandardCharsets.US_ASCII)));
        if (ok(ppse)) {
            for (byte[] entry : TlvUtils.getValues(body(ppse), DIRECTORY_ENTRY)) {
                byte[] aid = TlvUtils.getValue(entry, AID);
                byte[] priority = TlvUtils.getValue(entry, PRIORITY);
                if (aid != null) {
                    int rank = priority == null || priority.length == 0 ? 0 : priority[0] & 0x0F;
                    apps.add(new Application(aid, text(TlvUtils.getValue(entry, APPLICATION_LABEL)), rank == 0 ? 16 : rank));
                }
            }
            Collections.sort(apps, (a, b) -> a.rank - b.rank);
        }
        if (apps.isEmpty()) {
            for (CardType type : CardType.values()) {
                for (String aid : type.getAids()) {
                    apps.add(new Application(HexUtils.toBytes(aid), null, 0));
                }
            }
        }
        return apps;
    }

    /**
     * SELECT, GPO and READ RECORD for one application; true when a card number was found. Sets
     * nfcLocked when the card refuses the SELECT or the GPO.
     */
    private boolean readApplication(byte[] aid, EmvCard card) throws IOException {
        byte[] fci = transceive(command(0x00, 0xA4, 0x04, 0x00, aid));
        if (!ok(fci)) {
            card.setNfcLocked(!ABSENT.contains(statusWord(fci)));
            return false;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        write(data, body(fci));
        String label = text(TlvUtils.getValue(body(fci), APPLICATION_LABEL));
        if (label != null) {
            card.setApplicationLabel(label);
        }
        byte[] gpo = transceive(command(0x80, 0xA8, 0x00, 0x00, pdolData(TlvUtils.getValue(body(fci), PDOL))));
        if (!ok(gpo)) {
            card.setNfcLocked(!ABSENT.contains(statusWord(gpo)));
            return false;
        }
        write(data, body(gpo));
        byte[] afl = afl(body(gpo));
        for (int i = 0; i + 4 <= afl.length; i += 4) {
            for (int rec = afl[i + 1] & 0xFF; rec <= (afl[i + 2] & 0xFF); rec++) {
                byte[] record = transceive(readRecord((afl[i] & 0xFF) >> 3, rec));
                if (ok(record)) {
                    write(data, body(record));
                }
            }
        }
        byte[] all = data.toByteArray();
        if (!fillCardData(card, all)) {
            return false;
        }
        byte[] pinTries = getData(PIN_TRY_COUNTER);
        if (pinTries != null && pinTries.length > 0) {
            card.setLeftPinTry(pinTries[0] & 0xFF);
        }
        card.setTransactions(readLog(TlvUtils.getValue(all, LOG_ENTRY)));
        return true;
    }

    /**
     * Card number, expiry and service code from track 2 (57, else 9F6B), or from the PAN (5A),
     * expiry (5F24) and service code (5F30) tags; holder names from 5F20 "LAST/FIRST".
     */
    private static boolean fillCardData(EmvCard card, byte[] data) {
        String service = null;
        byte[] track2 = TlvUtils.getValue(data, TRACK2);
        Matcher matcher = TRACK2_DATA.matcher(HexUtils.bytesToStringNoSpace(
                track2 != null ? track2 : TlvUtils.getValue(data, TRACK2_MAGSTRIPE)));
        if (matcher.find()) {
            card.setCardNumber(matcher.group(1));
            card.setExpireDate(date(matcher.group(2), "yyMM"));
            service = matcher.group(3);
        }
        String pan = HexUtils.bytesToStringNoSpace(TlvUtils.getValue(data, PAN)).replace("F", "");
        if (card.getCardNumber() == null && !pan.isEmpty()) {
            card.setCardNumber(pan);
        }
        byte[] expiry = TlvUtils.getValue(data, EXPIRY_DATE);
        if (card.getExpireDate() == null && expiry != null) {
            card.setExpireDate(date(HexUtils.bytesToStringNoSpace(expiry), "yyMMdd"));
        }
        String serviceCode = HexUtils.bytesToStringNoSpace(TlvUtils.getValue(data, SERVICE_CODE));
        if (service == null && serviceCode.length() == 4) {
            service = serviceCode.substring(1);
        }
        card.setService(new ApplicationKeys(service));
        String holder = text(TlvUtils.getValue(data, HOLDER_NAME));
        if (holder != null) {
            String[] names = holder.split("/", 2);
            card.setHolderLastname(names[0].trim());
            card.setHolderFirstname(names.length > 1 ? names[1].trim() : null);
        }
        return card.getCardNumber() != null;
    }

    /** The transaction log: log entry 9F4D gives SFI and record count, GET DATA 9F4F the layout. */
    private List<EmvTransactionRecord> readLog(byte[] logEntry) throws IOException {
        List<EmvTransactionRecord> records = new ArrayList<>();
        if (logEntry == null || logEntry.length < 2) {
            return records;
        }
        byte[] format = getData(LOG_FORMAT);
        List<TagAndLength> dol = format != null ? TlvUtils.parseDol(format) : null;
        for (int rec = 1; rec <= (logEntry[1] & 0xFF); rec++) {
            byte[] record = transceive(readRecord(logEntry[0] & 0xFF, rec));
            if (!ok(record)) {
                break;
            }
            records.add(new EmvTransactionRecord().parse(body(record), dol));
        }
        return records;
    }

    /** The AFL of a GPO answer: format 1 (80: AIP then AFL) or format 2 (77 holding 94). */
    private static byte[] afl(byte[] gpo) {
        byte[] format1 = TlvUtils.getValue(gpo, GPO_FORMAT1);
        byte[] afl = format1 != null ? Arrays.copyOfRange(format1, Math.min(2, format1.length), format1.length)
                : TlvUtils.getValue(gpo, AFL);
        return afl != null ? afl : new byte[0];
    }

    /** The GPO command data: 83 and the PDOL values, zeros for tags without a terminal value. */
    private static byte[] pdolData(byte[] pdol) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (TagAndLength entry : TlvUtils.parseDol(pdol)) {
            byte[] value = new byte[entry.getLength()];
            byte[] known = terminalValue(entry.getTag());
            if (known != null) {
                System.arraycopy(known, 0, value, 0, Math.min(known.length, value.length));
            }
            write(values, value);
        }
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        field.write(0x83);
        field.write(values.size());
        write(field, values.toByteArray());
        return field.toByteArray();
    }

    /** Terminal values for the PDOL tags cards usually ask for; amounts, TVR (95) and others are zeros. */
    private static byte[] terminalValue(String tag) {
        switch (tag) {
            case "9F66": // TTQ: qVSDC, contact chip, online PIN, signature; consumer device CVM
                return HexUtils.toBytes("36004000");
            case "9F1A": // terminal country: United States
            case "5F2A": // transaction currency: US dollar
                return HexUtils.toBytes("0840");
            case "9F35": // terminal type: attended, online with offline capability
                return HexUtils.toBytes("22");
            case "9A": // transaction date
                return HexUtils.toBytes(new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()));
            case "9F37": // unpredictable number
                byte[] random = new byte[4];
                new SecureRandom().nextBytes(random);
                return random;
            default:
                return null;
        }
    }

    /** GET DATA of a two-byte tag: its value, or null. */
    private byte[] getData(String tag) throws IOException {
        byte[] p1p2 = HexUtils.toBytes(tag);
        byte[] answer = transceive(command(0x80, 0xCA, p1p2[0] & 0xFF, p1p2[1] & 0xFF, null));
        return ok(answer) ? TlvUtils.getValue(body(answer), tag) : null;
    }

    private byte[] transceive(byte[] command) throws IOException {
        byte[] answer = provider.transceive(command);
        return answer != null ? answer : new byte[0];
    }

    private static byte[] readRecord(int sfi, int record) {
        return command(0x00, 0xB2, record, (sfi << 3) | 4, null);
    }

    /** A case 2 or case 4 APDU with Le 00. */
    private static byte[] command(int cla, int ins, int p1, int p2, byte[] data) {
        int lc = data == null ? 0 : data.length;
        byte[] apdu = new byte[lc == 0 ? 5 : 6 + lc];
        apdu[0] = (byte) cla;
        apdu[1] = (byte) ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        if (lc > 0) {
            apdu[4] = (byte) lc;
            System.arraycopy(data, 0, apdu, 5, lc);
        }
        return apdu;
    }

    private static String statusWord(byte[] answer) {
        return answer.length < 2 ? "" : HexUtils.bytesToStringNoSpace(Arrays.copyOfRange(answer, answer.length - 2, answer.length));
    }

    private static boolean ok(byte[] answer) {
        return "9000".equals(statusWord(answer));
    }

    private static byte[] body(byte[] answer) {
        return Arrays.copyOf(answer, Math.max(0, answer.length - 2));
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.ISO_8859_1).trim();
    }

    private static Date date(String digits, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(digits);
        } catch (ParseException e) {
            return null;
        }
    }

    /** An AID to try, with its PPSE label and priority rank (1 first, 16 = none). */
    private static final class Application {
        final byte[] aid;
        final String label;
        final int rank;

        Application(byte[] aid, String label, int rank) {
            this.aid = aid;
            this.label = label;
            this.rank = rank;
        }
    }
}
