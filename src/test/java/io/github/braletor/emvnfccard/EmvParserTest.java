/*
 * Runs EmvParser over scripted FakeCard answers to check how it reads a contactless payment card.
 * Cases cover choosing an application from the PPSE or from its own AID list, both GPO answer
 * formats, track 2 versus separate PAN tags, and the transaction log. They also cover the locked,
 * empty and failing card. Each test builds the card from tlv and ascii pieces, reads it through
 * read and checks the EmvCard, often through its toString. Two tests call EmvTransactionRecord and
 * AtrUtils directly.
 */
package io.github.braletor.emvnfccard;

import static io.github.braletor.emvnfccard.FakeCard.ascii;
import static io.github.braletor.emvnfccard.FakeCard.tlv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.junit.Test;

import codes.CurrencyCode;
import io.github.braletor.emvnfccard.enums.CardType;
import io.github.braletor.emvnfccard.model.EmvCard;
import io.github.braletor.emvnfccard.model.EmvTransactionRecord;
import io.github.braletor.emvnfccard.parser.EmvParser;
import io.github.braletor.emvnfccard.utils.AtrUtils;
import io.github.braletor.emvnfccard.utils.HexUtils;

public class EmvParserTest {
    /**
     * The Visa and Mastercard credit or debit application identifiers, in hex.
     */
    private static final String VISA = "A0000000031010";
    private static final String MASTER = "A0000000041010";

    /**
     * Every card is read with the same second argument, so the tests differ only in the card's
     * answers.
     */
    private static EmvCard read(FakeCard card) throws IOException {
        return new EmvParser(card, true).readEmvCard();
    }

    /**
     * Compares only month and two-digit year, so the day within the month the parser picks does
     * not matter: 2512 and 251231 both print 12/25.
     */
    private static String expiry(EmvCard card) {
        return new SimpleDateFormat("MM/yy").format(card.getExpireDate());
    }

    @Test
    public void readsTrack2OfApplicationFoundThroughPpse() throws IOException {
        // 9F17 is the PIN try counter, so a GET DATA answer of 03 shows as leftPinTry=3.
        FakeCard fake = FakeCard.simple("4111111111111111", "2512", "VISA CREDIT", VISA).getData("9F17", "03");
        EmvCard card = read(fake);
        assertEquals("4111111111111111", card.getCardNumber());
        assertEquals("12/25", expiry(card));
        assertEquals(CardType.VISA, card.getType());
        assertTrue(card.toString().contains("applicationLabel='VISA CREDIT'"));
        assertTrue(card.toString().contains("leftPinTry=3"));
        // GPO data: 83, 16 bytes of PDOL values, the TTQ first
        assertTrue(HexUtils.bytesToStringNoSpace(fake.commands.get(2)).startsWith("80A8000012831036004000"));
    }

    @Test
    public void readsHighestPriorityApplicationFirst() throws IOException {
        // Tag 87 is the priority indicator, where lower ranks first. Mastercard comes first in the
        // PPSE but has 02 while Visa has 01, so the parser must order by priority to pick Visa.
        FakeCard fake = FakeCard.simple("4111111111111111", "2512", "VISA", VISA)
                .select(FakeCard.PPSE, tlv("6F", tlv("A5", tlv("BF0C", tlv("61", tlv("4F", MASTER), tlv("87", "02")),
                        tlv("61", tlv("4F", VISA), tlv("87", "01"))))))
                .select(MASTER, tlv("6F", tlv("84", MASTER)));
        assertEquals(CardType.VISA, read(fake).getType());
    }

    @Test
    public void fallsBackToKnownAidsAndReadsPanTagsFromFormat2Gpo() throws IOException {
        // No PPSE answer is scripted, so that SELECT gets 6A82 and the parser falls back to AIDs
        // it knows. The format 2 GPO answer (tag 77) carries AFL 10010200, which means SFI 2,
        // records 1 to 2, none for offline authentication. PAN 5A and expiry 5F24 come from those
        // records, not from track 2.
        FakeCard fake = new FakeCard()
                .select(MASTER, tlv("6F", tlv("84", MASTER)))
                .gpo(tlv("77", tlv("82", "1980"), tlv("94", "10010200")))
                .record(2, 1, tlv("70", tlv("5F20", ascii("DOE/JOHN "))))
                .record(2, 2, tlv("70", tlv("5A", "5413330089010434"), tlv("5F24", "251231"), tlv("5F30", "0201")));
        EmvCard card = read(fake);
        assertEquals("5413330089010434", card.getCardNumber());
        assertEquals("12/25", expiry(card));
        assertEquals("master card", card.getType().getName().toLowerCase());
        // "DOE/JOHN " is split at the slash into last and first name, and the trailing space is
        // dropped.
        assertTrue(card.toString().contains("holderLastname='DOE', holderFirstname='JOHN'"));
        assertFalse(card.isNfcLocked());
    }

    @Test
    public void readsTransactionLogThroughLogFormat() throws IOException {
        // 9F4D 0B0A in the FCI points the log at SFI 11, up to 10 records. The 9F4F format is
        // amount 9F02 (6 bytes), currency 5F2A (2), date 9A (3) and type 9C (1). Read against it,
        // 000000001234 is 12.34, 0978 is EUR, 250314 is a YYMMDD date and 20 is a refund.
        FakeCard fake = FakeCard.simple("4111111111111111", "2512", "VISA", VISA)
                .select(VISA, tlv("6F", tlv("84", VISA), tlv("A5", tlv("BF0C", tlv("9F4D", "0B0A")))))
                .getData("9F4F", "9F02065F2A029A039C01")
                .record(11, 1, "000000001234" + "0978" + "250314" + "20");
        String text = read(fake).toString();
        assertTrue(text, text.contains("listTransactions=[EmvTransactionRecord{amount=12.34, "));
        assertTrue(text, text.contains("currency=EUR, date=Fri Mar 14 00:00:00"));
        assertTrue(text, text.contains("transactionType=REFUND, time=null}]"));
    }

    @Test
    public void logRecordWithoutDolFollowsTagFieldLayout() {
        // Without a DOL, parse reads fixed fields in order: amount (000000000500 is 5), cryptogram
        // data 80, terminal country 0250 (FRA), currency 0840 (USD), date, transaction type and
        // time.
        byte[] data = HexUtils.toBytes("000000000500" + "80" + "0250" + "0840" + "250314" + "00" + "123000");
        EmvTransactionRecord record = new EmvTransactionRecord().parse(data, null);
        assertEquals(5f, record.getAmount(), 0f);
        assertEquals(CurrencyCode.USD, record.getCurrency());
        assertTrue(record.toString().contains("cyptogramData='80', terminalCountry=FRA"));
    }

    @Test
    public void cardRefusingGpoIsLocked() throws IOException {
        // The card answers GPO with status 6985, so it is marked NFC-locked and no record is read,
        // leaving the PAN null.
        EmvCard card = read(FakeCard.simple("4111111111111111", "2512", "VISA", VISA).answer("80A80000", "6985"));
        assertTrue(card.isNfcLocked());
        assertNull(card.getCardNumber());
    }

    @Test
    public void cardWithoutPaymentApplicationGivesNull() throws IOException {
        // Every command is answered with 6A82, so no application is found and readEmvCard returns
        // null rather than an empty card.
        assertNull(read(new FakeCard()));
    }

    @Test(expected = IOException.class)
    public void linkFailurePropagates() throws IOException {
        // The transceive failure is not caught inside readEmvCard and reaches the caller.
        new EmvParser(command -> {
            throw new IOException("tag lost");
        }, true).readEmvCard();
    }

    @Test
    public void atrDescriptionComesFromBundledFile() {
        // The description comes from a list bundled as a resource. The hex of a null array matches
        // nothing and yields an empty collection rather than an exception.
        assertTrue(AtrUtils.getDescription("8073C021C057").iterator().next().contains("compact-TLV"));
        assertTrue(AtrUtils.getDescription(HexUtils.bytesToStringNoSpace(null)).isEmpty());
    }
}
