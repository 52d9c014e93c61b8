/*
 * Serializes a PageCorbeille as three fields in a fixed order: the sequence of Jete elements, the
 * optional suite string, then the dossiersLus count as an unsigned int. read rebuilds the page in
 * that same order. allocationSize sums the sizes of the same three fields, so a buffer can be
 * sized before write fills it. The RustBuffer lift and lower methods use the
 * FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypePageCorbeille implements FfiConverterRustBuffer<PageCorbeille> {
   public static final int $stable = 0;
   public static final FfiConverterTypePageCorbeille INSTANCE = new FfiConverterTypePageCorbeille();

   private FfiConverterTypePageCorbeille() {
   }

   @Override
   public long allocationSize(PageCorbeille value) {
      return FfiConverterSequenceTypeJete.INSTANCE.allocationSize(value.getElements()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getSuite()) + FfiConverterUInt.INSTANCE.allocationSizeUInt(value.getDossiersLus());
   }

   @Override
   public PageCorbeille liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public PageCorbeille read(ByteBuffer buf) {
      // Arguments are evaluated left to right, so the three reads consume the buffer in the order
      // write used. The final null is not read from the buffer.
      return new PageCorbeille(FfiConverterSequenceTypeJete.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.readUInt(buf), null);
   }

   @Override
   public void write(PageCorbeille value, ByteBuffer buf) {
      FfiConverterSequenceTypeJete.INSTANCE.write(value.getElements(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getSuite(), buf);
      // Written last, after the variable-length sequence and the optional string, so a reader
      // reaches it only after consuming both.
      FfiConverterUInt.INSTANCE.writeUInt(value.getDossiersLus(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(PageCorbeille value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public PageCorbeille lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(PageCorbeille value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
