/*
 * Converts unsigned 64-bit values, held in a Java long, to and from their FFI form. The primitive
 * helpers do the work, and the UnsignedLong overrides wrap or unwrap value around them. A value is
 * never converted: it stays the same 64 bits.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.UnsignedLong;

public final class FfiConverterULong implements FfiConverter<UnsignedLong, Object> {
    public static final int $stable = 0;

    public static final FfiConverterULong INSTANCE = new FfiConverterULong();

    private FfiConverterULong() {
    }

    public long allocationSizeULong(long value) {
        // The size is always 8, whatever the value. Record converters such as the VueUsage one
        // rely on this fixed width.
        return 8L;
    }

    public long liftULong(long value) {
        return (value);
    }

    public long liftULongFromRustBuffer(RustBuffer.ByValue buf) {
        // This calls the interface default, not the override below, because that override calls
        // this method and going through it would recurse without end.
        return FfiConverter.super.liftFromRustBuffer(buf).value;
    }

    public Long lowerULong(long value) {
        return (value);
    }

    public RustBuffer.ByValue lowerULongIntoRustBuffer(long value) {
        return FfiConverter.super.lowerIntoRustBuffer(new UnsignedLong(value));
    }

    public long readULong(ByteBuffer buf) {
        // Values of 2^63 and above come back as negative longs. For example, 18446744073709551615
        // reads as -1, and the bits are unchanged.
        return liftULong(buf.getLong());
    }

    public void writeULong(long value, ByteBuffer buf) {
        buf.putLong(value);
    }

    @Override
    public long allocationSize(UnsignedLong value) {
        return allocationSizeULong(value.value);
    }

    @Override
    public UnsignedLong liftFromRustBuffer(RustBuffer.ByValue buf) {
        return new UnsignedLong(liftULongFromRustBuffer(buf));
    }

    @Override
    public UnsignedLong lift(Object value) {
        // A non-Number argument throws ClassCastException, and null throws NullPointerException.
        return new UnsignedLong(liftULong(((Number) value).longValue()));
    }

    @Override
    public Object lower(UnsignedLong value) {
        return lowerULong(value.value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UnsignedLong value) {
        return lowerULongIntoRustBuffer(value.value);
    }

    @Override
    public UnsignedLong read(ByteBuffer buf) {
        return new UnsignedLong(readULong(buf));
    }

    @Override
    public void write(UnsignedLong value, ByteBuffer buf) {
        writeULong(value.value, buf);
    }
}
