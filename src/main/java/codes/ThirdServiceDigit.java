/*
 * Names the values of the third service-code digit, keyed by the digit itself.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * Third digit of the service code (ISO/IEC 7813): allowed services and PIN requirement.
 */
public enum ThirdServiceDigit implements IKeyEnum {
    NO_RESTRICTION_PIN(0, "No restrictions, PIN required"),
    NO_RESTRICTION(1, "No restrictions"),
    GOODS_SERVICES(2, "Goods and services only"),
    ATM_ONLY_PIN(3, "ATM only, PIN required"),
    CASH_ONLY(4, "Cash only"),
    GOODS_SERVICES_PIN(5, "Goods and services only, PIN required"),
    NO_RESTRICTION_PIN_IF_PAD(6, "No restrictions, PIN when a PIN pad is present"),
    /**
     * The keys cover 0 to 7 with no UNKNOWN, so 8 and 9 have no constant.
     */
    GOODS_SERVICES_PIN_IF_PAD(7, "Goods and services only, PIN when a PIN pad is present");

    private final int key;
    private final String name;

    ThirdServiceDigit(int key, String name) {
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
