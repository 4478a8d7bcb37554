package io.github.braletor.emvnfccard.model;

class StringPadder {
    private static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * count must not be negative, or the array allocation throws NegativeArraySizeException.
     */
    private static String repeatChar(char ch, int count) {
        char[] chars = new char[count];
        for (int index = count - 1; index >= 0; index--) {
            chars[index] = ch;
        }
        return new String(chars);
    }

    /**
     * A null str returns null, and a target length at or below the current length returns str
     * unchanged.
     */
    private static String padRightChar(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str;
        }
        // Padding longer than 8192 characters goes through padRight's cyclic path instead of one
        // repeatChar call.
        if (pads > 8192) {
            return padRight(str, size, String.valueOf(padChar));
        }
        return str.concat(repeatChar(padChar, pads));
    }

    /**
     * Pads str to total length size by repeating padStr. A null or empty padStr becomes a space.
     * Example: ("a", 6, "xy") gives "axyxyx".
     */
    static String padRight(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        if (isEmpty(padStr)) {
            padStr = " ";
        }
        int padLen = padStr.length();
        int pads = size - str.length();
        if (pads <= 0) {
            return str;
        }
        if (padLen == 1 && pads <= 8192) {
            return padRightChar(str, size, padStr.charAt(0));
        }
        if (pads == padLen) {
            return str.concat(padStr);
        }
        // A gap shorter than padStr takes only its prefix: ("abc", 4, "xy") gives "abcx".
        if (pads < padLen) {
            return str.concat(padStr.substring(0, pads));
        }
        char[] padding = new char[pads];
        char[] padChars = padStr.toCharArray();
        for (int i = 0; i < pads; i++) {
            padding[i] = padChars[i % padLen];
        }
        return str.concat(new String(padding));
    }
}
