/*
 * Names the values of the second service-code digit, keyed by the digit itself.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * Second digit of the service code (ISO/IEC 7813): authorization processing.
 */
public enum SecondServiceDigit implements IKeyEnum {
    NORMAL(0, "Normal authorization"),
    ONLINE(2, "Online authorization by the issuer"),
    /**
     * Only 0, 2 and 4 are listed, with no UNKNOWN, so any other digit has no constant.
     */
    ONLINE_EXCEPT_AGREEMENT(4, "Online authorization by the issuer except under bilateral agreement");

    private final int key;
    private final String name;

    SecondServiceDigit(int key, String name) {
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
