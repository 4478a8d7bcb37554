/*
 * Names the common transaction types, keyed by the byte's value.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * Transaction type (EMV tag 9C), keyed by its binary value.
 */
public enum TransactionType implements IKeyEnum {
    PURCHASE(0x00, "Purchase"),
    CASH_ADVANCE(0x01, "Cash advance"),
    CASHBACK(0x09, "Purchase with cashback"),
    /**
     * The key is written in hex to match the byte: 0x20 is the int 32, not 20.
     */
    REFUND(0x20, "Refund"),
    /**
     * -1 lies outside the byte range 0 to 255, so it never matches a real type.
     */
    UNKNOWN(-1, "Unknown");

    private final int key;
    private final String name;

    TransactionType(int key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
