/*
 * Converts a VueDossier to and from a byte buffer. The fields are an id, the optional nom and
 * parent, a sequence of ElementDossier, a sequence of ElementFichier and an optional lectureSeule
 * string. The nested sequences go through their own sequence converters, so a folder's listing
 * travels in one buffer. read, write and allocationSize keep the same field order.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeVueDossier implements FfiConverterRustBuffer<VueDossier> {
    public static final int $stable = 0;

    public static final FfiConverterTypeVueDossier INSTANCE = new FfiConverterTypeVueDossier();

    private FfiConverterTypeVueDossier() {
    }

    @Override
    public long allocationSize(VueDossier value) {
        // A folder's size grows with its contents, because the two sequence terms add up the sizes
        // of every listed entry.
        return (FfiConverterString.INSTANCE.allocationSize(value.getId()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getNom()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getParent()) + FfiConverterSequenceTypeElementDossier.INSTANCE.allocationSize(value.getDossiers()) + FfiConverterSequenceTypeElementFichier.INSTANCE.allocationSize(value.getFichiers()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getLectureSeule()));
    }

    @Override
    public VueDossier liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buf);
    }

    @Override
    public VueDossier lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(VueDossier value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(VueDossier value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public VueDossier read(ByteBuffer buf) {
        // The sequences sit between the parent and lectureSeule, so the read of lectureSeule
        // starts only after both lists have been fully read.
        return new VueDossier(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterSequenceTypeElementDossier.INSTANCE.read(buf),
                FfiConverterSequenceTypeElementFichier.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(VueDossier value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getNom(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getParent(), buf);
        // Folders are written before files, and read must follow that order.
        FfiConverterSequenceTypeElementDossier.INSTANCE.write(value.getDossiers(), buf);
        FfiConverterSequenceTypeElementFichier.INSTANCE.write(value.getFichiers(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getLectureSeule(), buf);
    }
}
