/*
 * Converts unsigned 32-bit values, held in a Java int, to and from their FFI form. The primitive
 * helpers do the work, and the UnsignedInt overrides wrap or unwrap value around them. A value is
 * never converted: it stays the same 32 bits.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.UnsignedInt;

public final class FfiConverterUInt implements FfiConverter<UnsignedInt, Object> {
    public static final int $stable = 0;

    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    public long allocationSizeUInt(int value) {
        // The size is always 4, whatever the value.
        return 4L;
    }

    public int liftUInt(int value) {
        return (value);
    }

    public int liftUIntFromRustBuffer(RustBuffer.ByValue buf) {
        // This calls the interface default directly, not this.liftFromRustBuffer, because the
        // override below calls this method, and going through it would recurse without end.
        return FfiConverter.super.liftFromRustBuffer(buf).value;
    }

    public Integer lowerUInt(int value) {
        return (value);
    }

    public RustBuffer.ByValue lowerUIntIntoRustBuffer(int value) {
        return FfiConverter.super.lowerIntoRustBuffer(new UnsignedInt(value));
    }

    public int readUInt(ByteBuffer buf) {
        // Reads 4 bytes in the buffer's byte order. The bit pattern is kept unchanged, so
        // 4294967295 comes back as the int -1.
        return liftUInt(buf.getInt());
    }

    public void writeUInt(int value, ByteBuffer buf) {
        buf.putInt(value);
    }

    @Override
    public long allocationSize(UnsignedInt value) {
        return allocationSizeUInt(value.value);
    }

    @Override
    public UnsignedInt liftFromRustBuffer(RustBuffer.ByValue buf) {
        return new UnsignedInt(liftUIntFromRustBuffer(buf));
    }

    @Override
    public UnsignedInt lift(Object value) {
        // A value that is not a Number throws ClassCastException, and null throws
        // NullPointerException. Only the low 32 bits are kept.
        return new UnsignedInt(liftUInt(((Number) value).intValue()));
    }

    @Override
    public Object lower(UnsignedInt value) {
        return lowerUInt(value.value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UnsignedInt value) {
        return lowerUIntIntoRustBuffer(value.value);
    }

    @Override
    public UnsignedInt read(ByteBuffer buf) {
        return new UnsignedInt(readUInt(buf));
    }

    @Override
    public void write(UnsignedInt value, ByteBuffer buf) {
        writeUInt(value.value, buf);
    }
}
