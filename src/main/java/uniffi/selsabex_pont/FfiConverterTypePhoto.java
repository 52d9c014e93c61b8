/*
 * Serializes a Photo as seven fields in a fixed order: the id, dossier and nom strings, taille as
 * an unsigned long, the typeMime string, an optional date string and the vignette boolean.
 * allocationSize, read and write each walk the fields in that order and hand each field to the
 * matching primitive converter. The RustBuffer lift and lower methods use the
 * FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypePhoto implements FfiConverterRustBuffer<Photo> {
   public static final int $stable = 0;
   public static final FfiConverterTypePhoto INSTANCE = new FfiConverterTypePhoto();

   private FfiConverterTypePhoto() {
   }

   @Override
   public long allocationSize(Photo value) {
      // Sum of the seven per-field sizes. The strings and optional date vary in length, so the
      // total depends on the value and not only on the type.
      return FfiConverterString.INSTANCE.allocationSize(value.getId()) + FfiConverterString.INSTANCE.allocationSize(value.getDossier()) + FfiConverterString.INSTANCE.allocationSize(value.getNom()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getTaille()) + FfiConverterString.INSTANCE.allocationSize(value.getTypeMime()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getDate()) + FfiConverterBoolean.INSTANCE.allocationSize(value.getVignette());
   }

   @Override
   public Photo liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public Photo read(ByteBuffer buf) {
      // The three leading String reads fill id, dossier and nom in that order because Java
      // evaluates arguments left to right. All three share one type, so swapping any of write's
      // string calls would not fail but would silently mix these fields.
      return new Photo(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterULong.INSTANCE.readULong(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), null);
   }

   @Override
   public void write(Photo value, ByteBuffer buf) {
      // Any change to this sequence must be mirrored in read and in allocationSize.
      FfiConverterString.INSTANCE.write(value.getId(), buf);
      FfiConverterString.INSTANCE.write(value.getDossier(), buf);
      FfiConverterString.INSTANCE.write(value.getNom(), buf);
      FfiConverterULong.INSTANCE.writeULong(value.getTaille(), buf);
      FfiConverterString.INSTANCE.write(value.getTypeMime(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getDate(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getVignette(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Photo value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Photo lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(Photo value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
