/*
 * Package-private whitespace helpers over strings and character sequences.
 */
package io.github.braletor.emvnfccard.enums;

class StringUtils {
    /**
     * Copies only non-whitespace characters, so " a b " becomes "ab". Input that is null, empty or
     * free of whitespace comes back as the same instance.
     */
    static String removeWhitespace(String str) {
        if (isEmpty(str)) {
            return str;
        }
        int length = str.length();
        char[] chars = new char[length];
        int count = 0;
        for (int index = 0; index < length; index++) {
            if (!Character.isWhitespace(str.charAt(index))) {
                chars[count] = str.charAt(index);
                count++;
            }
        }
        if (count == length) {
            return str;
        }
        return new String(chars, 0, count);
    }

    /**
     * True for null, empty or all-whitespace input such as "  "; false as soon as any
     * non-whitespace character is found.
     */
    private static boolean isBlank(CharSequence charSequence) {
        int length;
        if (!(charSequence == null || (length = charSequence.length()) == 0)) {
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(charSequence.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * The inverse of isBlank, so null yields false.
     */
    static boolean isNotBlank(CharSequence charSequence) {
        return !isBlank(charSequence);
    }
}
