/*
 * Encodes an Envoye as its nom string followed by the optional empreinte. allocationSize, write
 * and read all walk the two fields in that order. The remaining overrides only forward to
 * FfiConverterRustBuffer's default implementations.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/**
 * Sérialise {@link Envoye} : le nom, puis l'empreinte facultative.
 */
public final class FfiConverterTypeEnvoye implements FfiConverterRustBuffer<Envoye> {
  public static final int $stable = 0;
  public static final FfiConverterTypeEnvoye INSTANCE = new FfiConverterTypeEnvoye();

  private FfiConverterTypeEnvoye() {
  }

  @Override
  public long allocationSize(Envoye value) {
    value.getClass();
    // There is no discriminant here, so the size is just the two field sizes added together.
    return (FfiConverterString.INSTANCE.allocationSize(value.getNom())
          + FfiConverterOptionalString.INSTANCE.allocationSize(value.getEmpreinte()));
  }

  @Override
  public Envoye liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public Envoye read(ByteBuffer buf) {
    buf.getClass();
    // Left-to-right argument evaluation reads nom before empreinte, matching write.
    return new Envoye(FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf));
  }

  @Override
  public void write(Envoye value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    FfiConverterString.INSTANCE.write(value.getNom(), buf);
    FfiConverterOptionalString.INSTANCE.write(value.getEmpreinte(), buf);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Envoye value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public Envoye lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(Envoye value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
