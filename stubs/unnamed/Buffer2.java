package unnamed;

/**
 * Stands in for media3's ParsableByteArray: a byte array read from a position up to a limit,
 * big-endian unless the name says little-endian. Only the members the extractors call.
 */
public final class Buffer2 {
    public byte[] data;
    private int position;
    private int limit;

    public Buffer2() {
        this(0);
    }

    public Buffer2(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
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

    /** readUnsignedShort. */
    public int readShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readShort() << 16) | readShort();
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
