package io.github.braletor.emvnfccard.model;

class StringPadder {
    private static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * i must not be negative, or the array allocation throws NegativeArraySizeException.
     */
    private static String repeatChar(char c, int i) {
        char[] cArr = new char[i];
        for (int i2 = i - 1; i2 >= 0; i2--) {
            cArr[i2] = c;
        }
        return new String(cArr);
    }

    /**
     * A null str returns null, and a target length at or below the current length returns str
     * unchanged.
     */
    private static String padRightChar(String str, int i, char c) {
        if (str == null) {
            return null;
        }
        int length = i - str.length();
        if (length <= 0) {
            return str;
        }
        // Padding longer than 8192 characters goes through padRight's cyclic path instead of one
        // repeatChar call.
        if (length > 8192) {
            return padRight(str, i, String.valueOf(c));
        }
        return str.concat(repeatChar(c, length));
    }

    /**
     * Pads str to total length i by repeating str2. A null or empty str2 becomes a space. Example:
     * ("a", 6, "xy") gives "axyxyx".
     */
    static String padRight(String str, int i, String str2) {
        if (str == null) {
            return null;
        }
        if (isEmpty(str2)) {
            str2 = " ";
        }
        int length = str2.length();
        int length2 = i - str.length();
        if (length2 <= 0) {
            return str;
        }
        if (length == 1 && length2 <= 8192) {
            return padRightChar(str, i, str2.charAt(0));
        }
        if (length2 == length) {
            return str.concat(str2);
        }
        // A gap shorter than str2 takes only its prefix: ("abc", 4, "xy") gives "abcx".
        if (length2 < length) {
            return str.concat(str2.substring(0, length2));
        }
        char[] cArr = new char[length2];
        char[] charArray = str2.toCharArray();
        for (int i2 = 0; i2 < length2; i2++) {
            cArr[i2] = charArray[i2 % length];
        }
        return str.concat(new String(cArr));
    }
}
