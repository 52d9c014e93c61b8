/*
 * Converts a VueUsage to and from a byte buffer. The layout is five unsigned 64-bit counters
 * (quota, occupe, corbeille, fichiers, fichiersMax) followed by the listeAttente boolean. The
 * counters go through the ULong helpers that take a primitive long, so they are written as raw
 * 64-bit values. read, write and allocationSize keep that order.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeVueUsage implements FfiConverterRustBuffer<VueUsage> {
    public static final int $stable = 0;

    public static final FfiConverterTypeVueUsage INSTANCE = new FfiConverterTypeVueUsage();

    private FfiConverterTypeVueUsage() {
    }

    @Override
    public long allocationSize(VueUsage value) {
        // Each ULong term is fixed at 8 bytes, so the counters always take 5 × 8 = 40 bytes. The
        // boolean's size is then added to that.
        return (FfiConverterULong.INSTANCE.allocationSizeULong(value.getQuota()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getOccupe()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getCorbeille()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getFichiers()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getFichiersMax()) + FfiConverterBoolean.INSTANCE.allocationSize(value.getListeAttente()));
    }

    @Override
    public VueUsage liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buf);
    }

    @Override
    public VueUsage lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(VueUsage value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(VueUsage value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public VueUsage read(ByteBuffer buf) {
        // The trailing null fills the constructor marker parameter
        return new VueUsage(
                FfiConverterULong.INSTANCE.readULong(buf),
                FfiConverterULong.INSTANCE.readULong(buf),
                FfiConverterULong.INSTANCE.readULong(buf),
                FfiConverterULong.INSTANCE.readULong(buf),
                FfiConverterULong.INSTANCE.readULong(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                null
        );
    }

    @Override
    public void write(VueUsage value, ByteBuffer buf) {
        // The counters are written in the same order that read consumes them. Swapping two lines
        // here would silently swap their values on the other side, because all five have the same
        // width.
        FfiConverterULong.INSTANCE.writeULong(value.getQuota(), buf);
        FfiConverterULong.INSTANCE.writeULong(value.getOccupe(), buf);
        FfiConverterULong.INSTANCE.writeULong(value.getCorbeille(), buf);
        FfiConverterULong.INSTANCE.writeULong(value.getFichiers(), buf);
        FfiConverterULong.INSTANCE.writeULong(value.getFichiersMax(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getListeAttente(), buf);
    }
}
