/*
 * Serializes ErreurMagasin, whose only handled variant is Refus, as a 4-byte discriminant 1
 * followed by the code string. The tag is written even though there is a single variant, so read
 * consumes an int first and then dispatches on it. allocationSize counts those same 4 bytes plus
 * the code.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.ErrorThrower;
import unnamed.Unreachable;

/**
 * Sérialise {@link ErreurMagasin} : la seule variante, {@code Refus}, porte le discriminant 1
 * suivi de son code.
 */
public final class FfiConverterTypeErreurMagasin implements FfiConverterRustBuffer<ErreurMagasin> {
  public static final int $stable = 0;
  public static final FfiConverterTypeErreurMagasin INSTANCE = new FfiConverterTypeErreurMagasin();

  private FfiConverterTypeErreurMagasin() {
  }

  @Override
  public long allocationSize(ErreurMagasin value) {
    value.getClass();
    // Any other subtype falls to the else branch; for Refus the size is 4 bytes for the tag plus
    // the string converter's size for code.
    if (value instanceof ErreurMagasin.Refus) {
      return (4L + FfiConverterString.INSTANCE.allocationSize((((ErreurMagasin.Refus) value).getCode())));
    } else {
      Unreachable.unreachable();
      return 0;
    }
  }

  @Override
  public ErreurMagasin liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public ErreurMagasin read(ByteBuffer buf) {
    buf.getClass();
    // A value other than 1, such as 0 or 2, goes to the default branch without reading further.
    int discr = buf.getInt();
    switch(discr) {
      case 1: {
        return new ErreurMagasin.Refus(FfiConverterString.INSTANCE.read(buf));
      }
      default: {
        ErrorThrower.fail("invalid error enum value, something is very wrong!!");
        return null;
      }
    }
  }

  @Override
  public void write(ErreurMagasin value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    if (value instanceof ErreurMagasin.Refus) {
      // The tag 1 written here must match case 1 in read, or a written error could not be read
      // back.
      buf.putInt(1);
      FfiConverterString.INSTANCE.write((((ErreurMagasin.Refus) value).getCode()), buf);
    } else {
      Unreachable.unreachable();
    }
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(ErreurMagasin value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public ErreurMagasin lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(ErreurMagasin value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
