/*
 * Serializes ErreurPont, whose only handled variant is Echec, as a 4-byte discriminant 1, then
 * code, texte and an optional action. allocationSize, write and read list those three fields in
 * the same order, so the computed size follows the bytes written and read consumes them back in
 * sequence. The other methods forward to FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.ErrorThrower;
import unnamed.Unreachable;

/**
 * Sérialise {@link ErreurPont} : la seule variante, {@code Echec}, porte le discriminant 1
 * suivi du code, du texte et de l'action facultative.
 */
public final class FfiConverterTypeErreurPont implements FfiConverterRustBuffer<ErreurPont> {
  public static final int $stable = 0;
  public static final FfiConverterTypeErreurPont INSTANCE = new FfiConverterTypeErreurPont();

  private FfiConverterTypeErreurPont() {
  }

  @Override
  public long allocationSize(ErreurPont value) {
    value.getClass();
    if (value instanceof ErreurPont.Echec) {
      // Example: the size is 4 bytes of tag, plus the string converter's size for code and for
      // texte, plus the optional-string converter's size for action.
      return (4L + FfiConverterString.INSTANCE.allocationSize((((ErreurPont.Echec) value).getCode())) + FfiConverterString.INSTANCE.allocationSize((((ErreurPont.Echec) value).getTexte())) + FfiConverterOptionalString.INSTANCE.allocationSize((((ErreurPont.Echec) value).getAction())));
    } else {
      Unreachable.unreachable();
      return 0;
    }
  }

  @Override
  public ErreurPont liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public ErreurPont read(ByteBuffer buf) {
    buf.getClass();
    // The tag is read before any field, and only 1 is accepted.
    int discr = buf.getInt();
    switch(discr) {
      case 1: {
        // Left-to-right evaluation makes the three reads fill code, texte and action in the order
        // write emits them.
        return new ErreurPont.Echec(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf));
      }
      default: {
        ErrorThrower.fail("invalid error enum value, something is very wrong!!");
        return null;
      }
    }
  }

  @Override
  public void write(ErreurPont value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    if (value instanceof ErreurPont.Echec) {
      // Writing the tag first keeps the layout aligned with read, which consumes the int before
      // touching the fields.
      buf.putInt(1);
      FfiConverterString.INSTANCE.write((((ErreurPont.Echec) value).getCode()), buf);
      FfiConverterString.INSTANCE.write((((ErreurPont.Echec) value).getTexte()), buf);
      FfiConverterOptionalString.INSTANCE.write((((ErreurPont.Echec) value).getAction()), buf);
    } else {
      Unreachable.unreachable();
    }
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(ErreurPont value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public ErreurPont lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(ErreurPont value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
