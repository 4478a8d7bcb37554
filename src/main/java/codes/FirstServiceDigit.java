/*
 * Names the values of the first service-code digit, keyed by the digit itself.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * First digit of the service code (ISO/IEC 7813): interchange and technology.
 */
public enum FirstServiceDigit implements IKeyEnum {
    INTERNATIONAL(1, "International interchange"),
    INTERNATIONAL_IC(2, "International interchange, use the chip where possible"),
    NATIONAL(5, "National interchange only"),
    NATIONAL_IC(6, "National interchange only, use the chip where possible"),
    PRIVATE(7, "No interchange except under bilateral agreement"),
    /**
     * There is no UNKNOWN constant, so the digits 0, 3, 4 and 8 have no constant here.
     */
    TEST(9, "Test card");

    /**
     * The digit's value, 0 to 9; for example, a service code of 201 starts with 2, which is
     * INTERNATIONAL_IC.
     */
    private final int key;
    private final String name;

    FirstServiceDigit(int key, String name) {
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
