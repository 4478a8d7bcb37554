package io.github.braletor.emvnfccard.utils;

/**
 * Finds the constant of an {@link IKeyEnum} enum by its code value.
 */
public final class ValueParser {

    private ValueParser() {
    }

    /**
     * Returns the constant of type whose key is value; otherwise its UNKNOWN constant if it has
     * one, else null (also when type is not an IKeyEnum enum).
     */
    public static <T> T lookup(int value, Class<T> type) {
        T unknown = null;
        if (type.isEnum() && IKeyEnum.class.isAssignableFrom(type)) {
            for (T constant : type.getEnumConstants()) {
                if (((IKeyEnum) constant).getKey() == value) {
                    return constant;
                }
                if ("UNKNOWN".equals(((Enum<?>) constant).name())) {
                    unknown = constant;
                }
            }
        }
        return unknown;
    }
}
