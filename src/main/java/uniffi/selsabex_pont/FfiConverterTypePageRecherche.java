/*
 * Serializes a PageRecherche as three fields in a fixed order: the sequence of Trouve results, the
 * optional suite string, then dossiersLus as an unsigned int. read rebuilds the page in that
 * order, and allocationSize sums the sizes of the same fields so a buffer can be sized before
 * write runs. The RustBuffer lift and lower methods use the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypePageRecherche implements FfiConverterRustBuffer<PageRecherche> {
   public static final int $stable = 0;
   public static final FfiConverterTypePageRecherche INSTANCE = new FfiConverterTypePageRecherche();

   private FfiConverterTypePageRecherche() {
   }

   @Override
   public long allocationSize(PageRecherche value) {
      // The total depends on the value and not just the type, since the sequence and optional
      // string vary in length.
      return FfiConverterSequenceTypeTrouve.INSTANCE.allocationSize(value.getTrouves()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getSuite()) + FfiConverterUInt.INSTANCE.allocationSizeUInt(value.getDossiersLus());
   }

   @Override
   public PageRecherche liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public PageRecherche read(ByteBuffer buf) {
      // Arguments are evaluated left to right, so trouves, suite and dossiersLus are read in
      // write's order. The final null is not read from the buffer.
      return new PageRecherche(FfiConverterSequenceTypeTrouve.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.readUInt(buf), null);
   }

   @Override
   public void write(PageRecherche value, ByteBuffer buf) {
      FfiConverterSequenceTypeTrouve.INSTANCE.write(value.getTrouves(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getSuite(), buf);
      FfiConverterUInt.INSTANCE.writeUInt(value.getDossiersLus(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(PageRecherche value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public PageRecherche lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(PageRecherche value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
