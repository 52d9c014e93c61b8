/*
 * Encodes an ElementDossier as two consecutive strings, id then nom, with no tag of its own. read,
 * write and allocationSize all handle the two fields in that same order. The remaining methods
 * defer to FfiConverterRustBuffer's defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/**
 * Sérialise {@link ElementDossier} : l'identifiant puis le nom.
 */
public final class FfiConverterTypeElementDossier implements FfiConverterRustBuffer<ElementDossier> {
  public static final int $stable = 0;
  public static final FfiConverterTypeElementDossier INSTANCE = new FfiConverterTypeElementDossier();

  private FfiConverterTypeElementDossier() {
  }

  @Override
  public long allocationSize(ElementDossier value) {
    // getClass fails with NullPointerException on a null value, so a null never reaches the size
    // computation.
    value.getClass();
    return (FfiConverterString.INSTANCE.allocationSize(value.getId())
          + FfiConverterString.INSTANCE.allocationSize(value.getNom()));
  }

  @Override
  public ElementDossier liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public ElementDossier read(ByteBuffer buf) {
    buf.getClass();
    // Argument evaluation is left to right, so the first string read becomes the id and the second
    // becomes the nom, exactly as write laid them down.
    return new ElementDossier(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
  }

  @Override
  public void write(ElementDossier value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    FfiConverterString.INSTANCE.write(value.getId(), buf);
    FfiConverterString.INSTANCE.write(value.getNom(), buf);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(ElementDossier value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public ElementDossier lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(ElementDossier value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
