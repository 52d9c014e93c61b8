/*
 * Encodes an ElementFichier as seven fields back to back: id, nom, an unsigned 64-bit taille,
 * typeMime, the optional modifie and cree strings, and the vignette boolean. allocationSize sums
 * each field's converter size, write emits the fields, and read rebuilds them, all in this same
 * sequence. Inserting or moving a field in only one of these methods would shift every later
 * field.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/** Sérialise {@link ElementFichier}, champ par champ dans l'ordre du constructeur. */
public final class FfiConverterTypeElementFichier implements FfiConverterRustBuffer<ElementFichier> {
  public static final int $stable = 0;
  public static final FfiConverterTypeElementFichier INSTANCE = new FfiConverterTypeElementFichier();

  private FfiConverterTypeElementFichier() {
  }

  @Override
  public long allocationSize(ElementFichier value) {
    value.getClass();
    // Each term pairs with one write call below, so the total tracks exactly what write emits,
    // field for field.
    return (FfiConverterString.INSTANCE.allocationSize(value.getId())
          + FfiConverterString.INSTANCE.allocationSize(value.getNom())
          + FfiConverterULong.INSTANCE.allocationSizeULong(value.getTaille())
          + FfiConverterString.INSTANCE.allocationSize(value.getTypeMime())
          + FfiConverterOptionalString.INSTANCE.allocationSize(value.getModifie())
          + FfiConverterOptionalString.INSTANCE.allocationSize(value.getCree())
          + FfiConverterBoolean.INSTANCE.allocationSize(value.getVignette()));
  }

  @Override
  public ElementFichier liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public ElementFichier read(ByteBuffer buf) {
    buf.getClass();
    // Arguments are evaluated left to right, which makes the reads land in constructor order; the
    // eighth argument, null, consumes no bytes from the buffer.
    return new ElementFichier(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterULong.INSTANCE.readULong(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), null);
  }

  @Override
  public void write(ElementFichier value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    FfiConverterString.INSTANCE.write(value.getId(), buf);
    FfiConverterString.INSTANCE.write(value.getNom(), buf);
    // taille goes through the ULong converter's writeULong; read and allocationSize use the
    // matching readULong and allocationSizeULong for it.
    FfiConverterULong.INSTANCE.writeULong(value.getTaille(), buf);
    FfiConverterString.INSTANCE.write(value.getTypeMime(), buf);
    FfiConverterOptionalString.INSTANCE.write(value.getModifie(), buf);
    FfiConverterOptionalString.INSTANCE.write(value.getCree(), buf);
    FfiConverterBoolean.INSTANCE.write(value.getVignette(), buf);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(ElementFichier value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public ElementFichier lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(ElementFichier value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
