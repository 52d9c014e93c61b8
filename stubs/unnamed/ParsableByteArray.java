package unnamed;

/**
 * Stands in for media3's ParsableByteArray: a byte array read from a position up to a limit,
 * big-endian unless the name says little-endian. Only the members the extractors call.
 */
public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray() {
        this(0);
    }

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Reads the given array, from its start to its end. */
    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** reset(limit): position 0, limit as given, the array grown if it is too small. */
    public void setLimit(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    /** reset(int): the same, as TrackBundle calls it. */
    public void ensureSize(int limit) {
        setLimit(limit);
    }

    /** reset(byte[], limit): reads the given array from its start. */
    public void wrap(int limit, byte[] data) {
        this.data = data;
        this.position = 0;
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skip(int count) {
        position += count;
    }

    public void skipInt() {
        skip(4);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    /** The UTF-8 encoded long that FLAC frame headers number their frames or samples with. */
    public long readUtf8EncodedLong() {
        int first = readUnsignedByte();
        int length = 0;
        for (int j = 7; j >= 0; j--) {
            if ((first & (1 << j)) == 0) {
                length = 7 - j;
                break;
            }
        }
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        if (length == 0) {
            return first;
        }
        long value = first & ((1 << (7 - length)) - 1);
        for (int i = 1; i < length; i++) {
            int next = readUnsignedByte();
            if ((next & 0xc0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            value = (value << 6) | (next & 0x3f);
        }
        return value;
    }

    public long readLittleEndianUnsignedInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (long) readUnsignedByte() << (8 * i);
        }
        return value;
    }

    public long readLittleEndianLong() {
        long low = readLittleEndianUnsignedInt();
        return low | (readLittleEndianUnsignedInt() << 32);
    }

    public void read(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
