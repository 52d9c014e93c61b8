/*
 * Converts a Vignette to and from a byte buffer as a string id followed by optional octets,
 * through one shared INSTANCE. read and write visit the fields in the same order, and
 * allocationSize adds up the same two field sizes. The RustBuffer entry points defer to
 * FfiConverterRustBuffer's default methods.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeVignette implements FfiConverterRustBuffer<Vignette> {
    public static final int $stable = 0;

    public static final FfiConverterTypeVignette INSTANCE = new FfiConverterTypeVignette();

    private FfiConverterTypeVignette() {
    }

    @Override
    public long allocationSize(Vignette value) {
        // The sum must cover every field that write emits, or a buffer sized from it would be too
        // small.
        return (FfiConverterString.INSTANCE.allocationSize(value.getId()) + FfiConverterOptionalByteArray.INSTANCE.allocationSize(value.getOctets()));
    }

    @Override
    public Vignette liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buf);
    }

    @Override
    public Vignette lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Vignette value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Vignette value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public Vignette read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the id is read before the octets,
        // which matches write.
        return new Vignette(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalByteArray.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(Vignette value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getOctets(), buf);
    }
}
