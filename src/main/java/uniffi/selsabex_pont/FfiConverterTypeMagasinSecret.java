/*
 * Converts MagasinSecret objects to and from a 64-bit handle so they can cross to Rust, either as
 * a long or as 8 bytes in a ByteBuffer. A MagasinSecretImpl is lowered to the value of its
 * uniffiCloneHandle. Any other implementation is inserted into the static handle map, and its key
 * is sent instead. lift undoes this by wrapping the handle in a new MagasinSecretImpl or by
 * removing the stored object from the map. The Object overloads cast their argument and forward to
 * the typed methods.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMagasinSecret implements FfiConverter {
   public static final int $stable = 0;
   public static final FfiConverterTypeMagasinSecret INSTANCE = new FfiConverterTypeMagasinSecret();
   /**
    * Static, so every lift and lower for this type shares one map.
    */
   private static final UniffiHandleMap<MagasinSecret> handleMap = new UniffiHandleMap<>();

   private FfiConverterTypeMagasinSecret() {
   }

   public final UniffiHandleMap<MagasinSecret> getHandleMap() {
      return handleMap;
   }

   // Handles with the low bit clear come from Rust; the others belong to Kotlin-side implementations.
   public MagasinSecret lift(long handle) {
      return ((1L & handle) == 0L ? new MagasinSecretImpl(UniffiWithHandle.INSTANCE, handle) : this.getHandleMap().remove(handle));
   }

   @Override
   public MagasinSecret liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (MagasinSecret)FfiConverter.super.liftFromRustBuffer(rbuf);
   }

   public Long lower(MagasinSecret value) {
      return value instanceof MagasinSecretImpl ? ((MagasinSecretImpl)value).uniffiCloneHandle() : this.getHandleMap().insert(value);
   }

   @Override
   public MagasinSecret read(ByteBuffer buf) {
      return this.lift(buf.getLong());
   }

   public void write(MagasinSecret value, ByteBuffer buf) {
      buf.putLong(this.lower(value).longValue());
   }

   public long allocationSize(MagasinSecret value) {
      // Fixed at 8 bytes for any value, because write emits only the handle via putLong.
      return 8L;
   }

   public RustBuffer.ByValue lowerIntoRustBuffer(MagasinSecret value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((MagasinSecret)value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((MagasinSecret)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((MagasinSecret)value, buf);
   }

   @Override
   public Object lift(Object value) {
      return lift(((Number)value).longValue());
   }

   @Override
   public Object lower(Object value) {
      return lower((MagasinSecret)value);
   }
}
