/*
 * Encodes a Jete as eight fields in a fixed sequence: four strings (id, dossier, nom, chemin), the
 * estUnDossier boolean, the unsigned 64-bit taille, the typeMime string and the optional jeteLe
 * string. allocationSize, write and read each walk that sequence. A field added or reordered must
 * change all three together, or every later field would be misread.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/**
 * Sérialise {@link Jete}, champ par champ dans l'ordre du constructeur.
 */
public final class FfiConverterTypeJete implements FfiConverterRustBuffer<Jete> {
  public static final int $stable = 0;
  public static final FfiConverterTypeJete INSTANCE = new FfiConverterTypeJete();

  private FfiConverterTypeJete() {
  }

  @Override
  public long allocationSize(Jete value) {
    value.getClass();
    // Each term pairs with one write call below, so the sum tracks the bytes write adds to the
    // buffer.
    return (FfiConverterString.INSTANCE.allocationSize(value.getId())
          + FfiConverterString.INSTANCE.allocationSize(value.getDossier())
          + FfiConverterString.INSTANCE.allocationSize(value.getNom())
          + FfiConverterString.INSTANCE.allocationSize(value.getChemin())
          + FfiConverterBoolean.INSTANCE.allocationSize(value.getEstUnDossier())
          + FfiConverterULong.INSTANCE.allocationSizeULong(value.getTaille())
          + FfiConverterString.INSTANCE.allocationSize(value.getTypeMime())
          + FfiConverterOptionalString.INSTANCE.allocationSize(value.getJeteLe()));
  }

  @Override
  public Jete liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public Jete read(ByteBuffer buf) {
    buf.getClass();
    // Left-to-right evaluation reads the fields in constructor order; the final null argument
    // takes no bytes from the buffer.
    return new Jete(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), FfiConverterULong.INSTANCE.readULong(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), null);
  }

  @Override
  public void write(Jete value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    FfiConverterString.INSTANCE.write(value.getId(), buf);
    FfiConverterString.INSTANCE.write(value.getDossier(), buf);
    FfiConverterString.INSTANCE.write(value.getNom(), buf);
    FfiConverterString.INSTANCE.write(value.getChemin(), buf);
    // The boolean sits between chemin and taille in all three methods, and read expects it at
    // exactly this position.
    FfiConverterBoolean.INSTANCE.write(value.getEstUnDossier(), buf);
    FfiConverterULong.INSTANCE.writeULong(value.getTaille(), buf);
    FfiConverterString.INSTANCE.write(value.getTypeMime(), buf);
    FfiConverterOptionalString.INSTANCE.write(value.getJeteLe(), buf);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Jete value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public Jete lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(Jete value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
