package io.github.braletor.emvnfccard.enums;

import java.util.Locale;

/**
 * Payment schemes and their known AIDs (upper-case hex). The AIDs are what the reader selects
 * when a card has no PPSE; a card's scheme is found from the RID (first 5 bytes) of its AID.
 */
public enum CardType {
    VISA("Visa", "A0000000031010", "A0000000032010", "A0000000033010"),
    MASTER_CARD("Master Card", "A0000000041010", "A0000000043060"),
    AMEX("American Express", "A00000002501"),
    DISCOVER("Discover", "A0000001523010", "A0000003241010"),
    JCB("JCB", "A0000000651010"),
    CB("CB", "A0000000421010"),
    UNIONPAY("UnionPay", "A000000333010101", "A000000333010102"),
    INTERAC("Interac", "A0000002771010"),
    RUPAY("RuPay", "A0000005241010"),
    UNKNOWN("Unknown");

    private static final int RID_DIGITS = 10;

    private final String name;
    private final String[] aids;

    CardType(String name, String... aids) {
        this.name = name;
        this.aids = aids;
    }

    public String getName() {
        return name;
    }

    public String[] getAids() {
        return aids.clone();
    }

    /**
     * The scheme whose RID starts aid (hex, any case), or UNKNOWN (also for null).
     */
    public static CardType fromAid(String aid) {
        if (aid != null && aid.length() >= RID_DIGITS) {
            String rid = aid.substring(0, RID_DIGITS).toUpperCase(Locale.ROOT);
            for (CardType type : values()) {
                for (String known : type.aids) {
                    if (known.startsWith(rid)) {
                        return type;
                    }
                }
            }
        }
        return UNKNOWN;
    }
}
