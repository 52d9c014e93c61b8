/*
 * Serializes a PagePhotos as three fields in a fixed order: the sequence of Photo values, the
 * optional suite string, then dossiersLus as an unsigned int. read rebuilds the page in the same
 * order, and allocationSize sums the same three field sizes. The RustBuffer lift and lower methods
 * use the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypePagePhotos implements FfiConverterRustBuffer<PagePhotos> {
   public static final int $stable = 0;
   public static final FfiConverterTypePagePhotos INSTANCE = new FfiConverterTypePagePhotos();

   private FfiConverterTypePagePhotos() {
   }

   @Override
   public long allocationSize(PagePhotos value) {
      // Each term sizes one field that write emits; dropping or reordering one makes this total
      // disagree with the bytes actually written.
      return FfiConverterSequenceTypePhoto.INSTANCE.allocationSize(value.getPhotos()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getSuite()) + FfiConverterUInt.INSTANCE.allocationSizeUInt(value.getDossiersLus());
   }

   @Override
   public PagePhotos liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public PagePhotos read(ByteBuffer buf) {
      // Left-to-right argument evaluation makes the photos, suite and dossiersLus reads follow
      // write's order. The final null is not taken from the buffer.
      return new PagePhotos(FfiConverterSequenceTypePhoto.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.readUInt(buf), null);
   }

   @Override
   public void write(PagePhotos value, ByteBuffer buf) {
      FfiConverterSequenceTypePhoto.INSTANCE.write(value.getPhotos(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getSuite(), buf);
      FfiConverterUInt.INSTANCE.writeUInt(value.getDossiersLus(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(PagePhotos value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public PagePhotos lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(PagePhotos value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
