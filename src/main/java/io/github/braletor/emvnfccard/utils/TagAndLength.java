package io.github.braletor.emvnfccard.utils;

/**
 * One entry of a data object list (DOL): a tag (upper-case hex) and the length of its value in bytes.
 */
public class TagAndLength {
    private final String tag;
    private final int length;

    public TagAndLength(String tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public String getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }
}
