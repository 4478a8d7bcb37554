package io.github.braletor.emvnfccard.utils;

/**
 * Reads bit fields from a byte array, most significant bit first.
 */
public class HexReader {
    private final byte[] data;
    private int bit;

    public HexReader(byte[] data) {
        this.data = data;
    }

    /**
     * Reads the next count bits (at most 32) as an unsigned number and moves past them.
     *
     * @throws IndexOutOfBoundsException when fewer than count bits are left
     */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bit++) {
            value = (value << 1) | ((data[bit / 8] >> (7 - bit % 8)) & 1);
        }
        return value;
    }
}
