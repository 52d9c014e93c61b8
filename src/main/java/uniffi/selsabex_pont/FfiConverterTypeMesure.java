/*
 * Serializes a Mesure as its empreinte string followed by its taille as an unsigned long, and
 * rebuilds it in the same order. allocationSize, write and read must agree on this field order.
 * The RustBuffer lift and lower methods use the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMesure implements FfiConverterRustBuffer<Mesure> {
   public static final int $stable = 0;
   public static final FfiConverterTypeMesure INSTANCE = new FfiConverterTypeMesure();

   private FfiConverterTypeMesure() {
   }

   @Override
   public long allocationSize(Mesure value) {
      return FfiConverterString.INSTANCE.allocationSize(value.getEmpreinte()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getTaille());
   }

   @Override
   public Mesure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public Mesure read(ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the string is read before the
      // ULong, which matches the order write uses.
      return new Mesure(FfiConverterString.INSTANCE.read(buf), FfiConverterULong.INSTANCE.readULong(buf), null);
   }

   @Override
   public void write(Mesure value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getEmpreinte(), buf);
      FfiConverterULong.INSTANCE.writeULong(value.getTaille(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Mesure value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Mesure lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(Mesure value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
