package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.IntegerText;

/**
 * Unsigned 32-bit values are carried in a Java int with their bits kept. For example, 4294967295
 * is stored and read back as -1.
 */
public final class FfiConverterUInt implements FfiConverter<IntegerText, Object> {
    public static final int $stable = 0;

    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    public long allocationSize_j8A87jM(int value) {
        // The width is fixed whatever the value.
        return 4L;
    }

    public int lift_OGnWXxg(int value) {
        return (value);
    }

    public int liftFromRustBuffer_OGnWXxg(RustBuffer.ByValue buf) {
        return FfiConverter.super.liftFromRustBuffer(buf).value;
    }

    public Integer lower_WZ4Q5Ns(int value) {
        return (value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_WZ4Q5Ns(int value) {
        return FfiConverter.super.lowerIntoRustBuffer(new IntegerText(value));
    }

    public int read_OGnWXxg(ByteBuffer buf) {
        // getInt uses the buffer's byte order, which is big-endian unless the buffer was set
        // otherwise. write must use the same order.
        return lift_OGnWXxg(buf.getInt());
    }

    public void write_qim9Vi0(int value, ByteBuffer buf) {
        buf.putInt(value);
    }

    @Override
    public long allocationSize(IntegerText value) {
        return allocationSize_j8A87jM(value.value);
    }

    @Override
    public IntegerText liftFromRustBuffer(RustBuffer.ByValue buf) {
        return new IntegerText(liftFromRustBuffer_OGnWXxg(buf));
    }

    @Override
    public IntegerText lift(Object value) {
        // Any Number is accepted and truncated by intValue, so a Long wider than 32 bits loses its
        // high bits.
        return new IntegerText(lift_OGnWXxg(((Number) value).intValue()));
    }

    @Override
    public Object lower(IntegerText value) {
        return lower_WZ4Q5Ns(value.value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(IntegerText value) {
        return lowerIntoRustBuffer_WZ4Q5Ns(value.value);
    }

    @Override
    public IntegerText read(ByteBuffer buf) {
        return new IntegerText(read_OGnWXxg(buf));
    }

    @Override
    public void write(IntegerText value, ByteBuffer buf) {
        write_qim9Vi0(value.value, buf);
    }
}
