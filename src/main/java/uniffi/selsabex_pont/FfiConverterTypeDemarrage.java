/*
 * Converts each of the seven Demarrage variants to and from a byte buffer: a 4-byte discriminant
 * from 1 to 7, then the fields of that variant in a fixed order. allocationSize, write and read
 * must agree case by case. allocationSize predicts the bytes write will emit, and read consumes
 * them in the same order. The lift and lower overrides, and lowerIntoRustBuffer and
 * liftFromRustBuffer, only forward to the interface's default methods.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

import unnamed.ErrorThrower;
import unnamed.Unreachable;

/**
 * Sérialise {@link Demarrage} : un entier de variante (1 à 7) suivi des champs propres à la variante.
 */
public final class FfiConverterTypeDemarrage implements FfiConverterRustBuffer<Demarrage> {
  public static final int $stable = 0;
  /**
   * Shared stateless instance; the private constructor keeps other code from creating more.
   */
  public static final FfiConverterTypeDemarrage INSTANCE = new FfiConverterTypeDemarrage();

  private FfiConverterTypeDemarrage() {
  }

  @Override
  public long allocationSize(Demarrage value) {
    // Calling getClass throws NullPointerException for a null value before any size is computed.
    value.getClass();
    if (value instanceof Demarrage.Inscription) {
      // Variants without fields cost only the 4-byte discriminant that write emits with putInt.
      return 4L;
    } else if (value instanceof Demarrage.Coffre) {
      return (4L + FfiConverterOptionalTypeCopie.INSTANCE.allocationSize((((Demarrage.Coffre) value).getCopie())));
    } else if (value instanceof Demarrage.MotDePasse) {
      return (4L + FfiConverterOptionalString.INSTANCE.allocationSize((((Demarrage.MotDePasse) value).getAdresse())));
    } else if (value instanceof Demarrage.Retire) {
      return 4L;
    } else if (value instanceof Demarrage.Inconnu) {
      return 4L;
    } else if (value instanceof Demarrage.HorsLigne) {
      // Example: a HorsLigne value needs 4 bytes for the discriminant, plus whatever the string
      // converter reports for code and for texte, summed in the order write uses.
      return (4L + FfiConverterString.INSTANCE.allocationSize((((Demarrage.HorsLigne) value).getCode())) + FfiConverterString.INSTANCE.allocationSize((((Demarrage.HorsLigne) value).getTexte())));
    } else if (value instanceof Demarrage.Erreur) {
      return (4L + FfiConverterString.INSTANCE.allocationSize((((Demarrage.Erreur) value).getCode())) + FfiConverterString.INSTANCE.allocationSize((((Demarrage.Erreur) value).getTexte())) + FfiConverterOptionalString.INSTANCE.allocationSize((((Demarrage.Erreur) value).getAction())));
    } else {
      Unreachable.unreachable();
      return 0;
    }
  }

  @Override
  public Demarrage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public Demarrage read(ByteBuffer buf) {
    buf.getClass();
    // The discriminant is read first and decides which fields follow; a value it does not
    // recognise lands in the default branch.
    int discr = buf.getInt();
    switch(discr) {
      case 1: {
        // Field-less variants return their shared INSTANCE instead of allocating a new object.
        return Demarrage.Inscription.INSTANCE;
      }
      case 2: {
        return new Demarrage.Coffre(FfiConverterOptionalTypeCopie.INSTANCE.read(buf));
      }
      case 3: {
        return new Demarrage.MotDePasse(FfiConverterOptionalString.INSTANCE.read(buf));
      }
      case 4: {
        return Demarrage.Retire.INSTANCE;
      }
      case 5: {
        return Demarrage.Inconnu.INSTANCE;
      }
      case 6: {
        // Java evaluates arguments left to right, so the first string read becomes code and the
        // second becomes texte, matching the order write puts them in.
        return new Demarrage.HorsLigne(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
      }
      case 7: {
        return new Demarrage.Erreur(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf));
      }
      default: {
        // Reached for any discriminant outside 1 to 7, for example 0 or 8, without reading the
        // bytes after it.
        ErrorThrower.fail("invalid enum value, something is very wrong!!");
        return null;
      }
    }
  }

  @Override
  public void write(Demarrage value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    if (value instanceof Demarrage.Inscription) {
      // The discriminant values here must stay identical to the case labels in read, or a written
      // value would come back as a different variant.
      buf.putInt(1);
    } else if (value instanceof Demarrage.Coffre) {
      buf.putInt(2);
      FfiConverterOptionalTypeCopie.INSTANCE.write((((Demarrage.Coffre) value).getCopie()), buf);
    } else if (value instanceof Demarrage.MotDePasse) {
      buf.putInt(3);
      FfiConverterOptionalString.INSTANCE.write((((Demarrage.MotDePasse) value).getAdresse()), buf);
    } else if (value instanceof Demarrage.Retire) {
      buf.putInt(4);
    } else if (value instanceof Demarrage.Inconnu) {
      buf.putInt(5);
    } else if (value instanceof Demarrage.HorsLigne) {
      buf.putInt(6);
      FfiConverterString.INSTANCE.write((((Demarrage.HorsLigne) value).getCode()), buf);
      FfiConverterString.INSTANCE.write((((Demarrage.HorsLigne) value).getTexte()), buf);
    } else if (value instanceof Demarrage.Erreur) {
      buf.putInt(7);
      FfiConverterString.INSTANCE.write((((Demarrage.Erreur) value).getCode()), buf);
      FfiConverterString.INSTANCE.write((((Demarrage.Erreur) value).getTexte()), buf);
      FfiConverterOptionalString.INSTANCE.write((((Demarrage.Erreur) value).getAction()), buf);
    } else {
      Unreachable.unreachable();
    }
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Demarrage value) {
    return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
  }

  @Override
  public Demarrage lift(RustBuffer.ByValue rbuf) {
    return FfiConverterRustBuffer.super.lift(rbuf);
  }

  @Override
  public RustBuffer.ByValue lower(Demarrage value) {
    return FfiConverterRustBuffer.super.lower(value);
  }
}
