package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.ColorUtils;

/**
 * Unsigned 64-bit values are carried in a Java long with their bits kept. For example, 2^64 − 1
 * reads back as -1.
 */
public final class FfiConverterULong implements FfiConverter<ColorUtils, Object> {
    public static final int $stable = 0;

    public static final FfiConverterULong INSTANCE = new FfiConverterULong();

    private FfiConverterULong() {
    }

    public long allocationSize_PUiSbYQ(long value) {
        // Always 8 bytes, regardless of the value.
        return 8L;
    }

    public long lift_I7RO_PI(long value) {
        return (value);
    }

    public long liftFromRustBuffer_I7RO_PI(RustBuffer.ByValue buf) {
        return FfiConverter.super.liftFromRustBuffer(buf).value;
    }

    public Long lower_VKZWuLQ(long value) {
        return (value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_VKZWuLQ(long value) {
        return FfiConverter.super.lowerIntoRustBuffer(new ColorUtils(value));
    }

    public long read_I7RO_PI(ByteBuffer buf) {
        // getLong follows the buffer's byte order, big-endian by default. It must agree with
        // putLong in write.
        return lift_I7RO_PI(buf.getLong());
    }

    public void write_4PLdz1A(long value, ByteBuffer buf) {
        buf.putLong(value);
    }

    @Override
    public long allocationSize(ColorUtils value) {
        return allocationSize_PUiSbYQ(value.value);
    }

    @Override
    public ColorUtils liftFromRustBuffer(RustBuffer.ByValue buf) {
        return new ColorUtils(liftFromRustBuffer_I7RO_PI(buf));
    }

    @Override
    public ColorUtils lift(Object value) {
        // Any Number is accepted through longValue. Fractional values are truncated.
        return new ColorUtils(lift_I7RO_PI(((Number) value).longValue()));
    }

    @Override
    public Object lower(ColorUtils value) {
        return lower_VKZWuLQ(value.value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ColorUtils value) {
        return lowerIntoRustBuffer_VKZWuLQ(value.value);
    }

    @Override
    public ColorUtils read(ByteBuffer buf) {
        return new ColorUtils(read_I7RO_PI(buf));
    }

    @Override
    public void write(ColorUtils value, ByteBuffer buf) {
        write_4PLdz1A(value.value, buf);
    }
}
