package io.github.braletor.emvnfccard.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * BER-TLV reading as EMV uses it: searches values by tag and parses DOLs.
 */
public final class TlvUtils {

    private TlvUtils() {
    }

    /**
     * The value of the first element with tag (hex, any case), searched depth-first through the
     * constructed elements of data; null when absent or data is null.
     */
    public static byte[] getValue(byte[] data, String tag) {
        List<byte[]> values = getValues(data, tag);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The values of every element with tag, in order. Data may hold several elements one after
     * another; a truncated element ends the search.
     */
    public static List<byte[]> getValues(byte[] data, String tag) {
        List<byte[]> out = new ArrayList<>();
        if (data != null) {
            collect(data, 0, data.length, tag.toUpperCase(Locale.ROOT), out);
        }
        return out;
    }

    /**
     * Parses a DOL (tags and lengths, no values).
     */
    public static List<TagAndLength> parseDol(byte[] dol) {
        List<TagAndLength> out = new ArrayList<>();
        int pos = 0;
        while (dol != null && pos < dol.length) {
            int end = tagEnd(dol, pos, dol.length);
            if (end >= dol.length) {
                break;
            }
            out.add(new TagAndLength(hex(dol, pos, end), dol[end] & 0xFF));
            pos = end + 1;
        }
        return out;
    }

    private static void collect(byte[] d, int pos, int end, String tag, List<byte[]> out) {
        while (pos < end) {
            if (d[pos] == 0x00 || d[pos] == (byte) 0xFF) {
                pos++; // padding between elements
                continue;
            }
            boolean constructed = (d[pos] & 0x20) != 0;
            int tagEnd = tagEnd(d, pos, end);
            if (tagEnd >= end) {
                return;
            }
            String current = hex(d, pos, tagEnd);
            pos = tagEnd;
            int len = d[pos++] & 0xFF;
            if (len >= 0x80) { // long form: the low bits count the length bytes
                int count = len & 0x7F;
                len = 0;
                for (int i = 0; i < count && pos < end; i++) {
                    len = (len << 8) | (d[pos++] & 0xFF);
                }
            }
            if (len < 0 || len > end - pos) {
                return;
            }
            if (current.equals(tag)) {
                out.add(Arrays.copyOfRange(d, pos, pos + len));
            }
            if (constructed) {
                collect(d, pos, pos + len, tag, out);
            }
            pos += len;
        }
    }

    /** Index just after the tag starting at pos (multi-byte tags: low 5 bits all set, then b8 = more). */
    private static int tagEnd(byte[] d, int pos, int end) {
        if ((d[pos++] & 0x1F) == 0x1F) {
            while (pos < end && (d[pos++] & 0x80) != 0) {
                // next tag byte
            }
        }
        return pos;
    }

    private static String hex(byte[] d, int from, int to) {
        return HexUtils.bytesToStringNoSpace(Arrays.copyOfRange(d, from, to));
    }
}
