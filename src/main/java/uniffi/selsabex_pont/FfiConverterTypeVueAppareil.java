/*
 * Converts a VueAppareil to and from a byte buffer as eight fields in a fixed order. The fields
 * are three plain strings, four optional strings and a boolean. read, write and allocationSize all
 * walk that same order, and both ends of the buffer depend on it. The RustBuffer entry points
 * defer to FfiConverterRustBuffer's default methods.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeVueAppareil implements FfiConverterRustBuffer<VueAppareil> {
    public static final int $stable = 0;

    public static final FfiConverterTypeVueAppareil INSTANCE = new FfiConverterTypeVueAppareil();

    private FfiConverterTypeVueAppareil() {
    }

    @Override
    public long allocationSize(VueAppareil value) {
        // Each term uses the converter that write uses for the same field, so optional strings are
        // sized with FfiConverterOptionalString rather than FfiConverterString.
        return (FfiConverterString.INSTANCE.allocationSize(value.getAid()) + FfiConverterString.INSTANCE.allocationSize(value.getPlateforme()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getNom()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getProtection()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getModele()) + FfiConverterString.INSTANCE.allocationSize(value.getInscritLe()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getVuLe()) + FfiConverterBoolean.INSTANCE.allocationSize(value.getCourant()));
    }

    @Override
    public VueAppareil liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buf);
    }

    @Override
    public VueAppareil lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(VueAppareil value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(VueAppareil value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public VueAppareil read(ByteBuffer buf) {
        // The arguments are read left to right, so each read here lines up with the write call in
        // the same position. Adding or reordering a field means changing read, write and
        // allocationSize together.
        return new VueAppareil(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(VueAppareil value, ByteBuffer buf) {
        // The aid and plateforme strings go first, then the optional nom, protection and modele,
        // then inscritLe, the optional vuLe and the courant flag.
        FfiConverterString.INSTANCE.write(value.getAid(), buf);
        FfiConverterString.INSTANCE.write(value.getPlateforme(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getNom(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getProtection(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getModele(), buf);
        FfiConverterString.INSTANCE.write(value.getInscritLe(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getVuLe(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getCourant(), buf);
    }
}
