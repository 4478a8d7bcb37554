package io.github.braletor.emvnfccard;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.github.braletor.emvnfccard.parser.IProvider;
import io.github.braletor.emvnfccard.utils.HexUtils;

/**
 * A payment card stand-in for tests. It answers each APDU with the answer of the first command
 * prefix it was given that the APDU starts with (6A82 when none), and logs every command and answer,
 * so a read can be replayed elsewhere (e.g. queued into Robolectric's ShadowIsoDep).
 */
public class FakeCard implements IProvider {
    public static final String PPSE = ascii("2PAY.SYS.DDF01");

    private final Map<String, String> answers = new LinkedHashMap<>();
    public final List<byte[]> commands = new ArrayList<>();
    public final List<byte[]> responses = new ArrayList<>();

    /** Answers commands starting with commandPrefix (hex) with answer (hex, status word included); replaces an earlier answer for the same prefix. */
    public FakeCard answer(String commandPrefix, String answer) {
        answers.put(commandPrefix.toUpperCase(Locale.ROOT), answer);
        return this;
    }

    /** SELECT by name (hex), answered with fci and 9000. */
    public FakeCard select(String name, String fci) {
        return answer("00A40400" + String.format("%02X", name.length() / 2) + name, fci + "9000");
    }

    /** GET PROCESSING OPTIONS, whatever the PDOL data. */
    public FakeCard gpo(String answer) {
        return answer("80A80000", answer + "9000");
    }

    public FakeCard record(int sfi, int record, String data) {
        return answer(String.format("00B2%02X%02X", record, sfi << 3 | 4), data + "9000");
    }

    /** GET DATA of tag, answered with the TLV of tag and value. */
    public FakeCard getData(String tag, String value) {
        return answer("80CA" + tag, tlv(tag, value) + "9000");
    }

    @Override
    public byte[] transceive(byte[] command) {
        String hex = HexUtils.bytesToStringNoSpace(command);
        String answer = "6A82";
        for (Map.Entry<String, String> entry : answers.entrySet()) {
            if (hex.startsWith(entry.getKey())) {
                answer = entry.getValue();
                break;
            }
        }
        byte[] response = HexUtils.toBytes(answer);
        commands.add(command);
        responses.add(response);
        return response;
    }

    /** A BER-TLV element (hex) of tag and the concatenated values. */
    public static String tlv(String tag, String... values) {
        String value = String.join("", values);
        int length = value.length() / 2;
        return tag + (length > 127 ? "81" : "") + String.format("%02X", length) + value;
    }

    public static String ascii(String text) {
        return HexUtils.bytesToStringNoSpace(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * A contactless card: a PPSE naming aid, an FCI with label and a PDOL, a format 1 GPO answer and
     * one record (SFI 1) with track 2 of pan, expiry (YYMM) and service code 201.
     */
    public static FakeCard simple(String pan, String expiry, String label, String aid) {
        String track2 = pan + "D" + expiry + "2010000000000";
        return new FakeCard()
                .select(PPSE, tlv("6F", tlv("84", PPSE), tlv("A5", tlv("BF0C",
                        tlv("61", tlv("4F", aid), tlv("50", ascii(label)), tlv("87", "01"))))))
                .select(aid, tlv("6F", tlv("84", aid), tlv("A5", tlv("50", ascii(label)),
                        tlv("9F38", "9F66049F02069F37045F2A02"))))
                .gpo(tlv("80", "2000", "08010100"))
                .record(1, 1, tlv("70", tlv("57", track2.length() % 2 == 0 ? track2 : track2 + "F")));
    }
}
