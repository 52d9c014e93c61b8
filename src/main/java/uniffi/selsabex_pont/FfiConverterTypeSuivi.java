/*
 * Converts Suivi objects to and from a 64-bit handle so they can cross to Rust, as a long or as 8
 * bytes in a ByteBuffer. lift and lower pick a path per object: Rust-backed SuiviImpl handles pass
 * straight through, while other implementations go through the static handle map. Each object
 * stored by lower is taken back out of the map by lift. The Object overloads cast and forward to
 * the typed methods.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSuivi implements FfiConverter {
   public static final int $stable = 0;
   public static final FfiConverterTypeSuivi INSTANCE = new FfiConverterTypeSuivi();
   /**
    * Static and shared by every lift and lower of this type, so insert and remove calls from any
    * caller meet in one map.
    */
   private static final UniffiHandleMap<Suivi> handleMap = new UniffiHandleMap<>();

   private FfiConverterTypeSuivi() {
   }

   public final UniffiHandleMap<Suivi> getHandleMap() {
      return handleMap;
   }

   // Handles with the low bit clear come from Rust; the others belong to Kotlin-side implementations.
   public Suivi lift(long handle) {
      return ((1L & handle) == 0L ? new SuiviImpl(UniffiWithHandle.INSTANCE, handle) : this.getHandleMap().remove(handle));
   }

   @Override
   public Suivi liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (Suivi)FfiConverter.super.liftFromRustBuffer(rbuf);
   }

   public Long lower(Suivi value) {
      // A SuiviImpl is passed as the value of its uniffiCloneHandle. Any other implementation is
      // stored in the map, and insert's result becomes the handle that lift later uses to remove
      // it.
      return value instanceof SuiviImpl ? ((SuiviImpl)value).uniffiCloneHandle() : this.getHandleMap().insert(value);
   }

   @Override
   public Suivi read(ByteBuffer buf) {
      return this.lift(buf.getLong());
   }

   public void write(Suivi value, ByteBuffer buf) {
      buf.putLong(this.lower(value).longValue());
   }

   public long allocationSize(Suivi value) {
      // Always 8, the size of the single long that write emits.
      return 8L;
   }

   public RustBuffer.ByValue lowerIntoRustBuffer(Suivi value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((Suivi)value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((Suivi)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((Suivi)value, buf);
   }

   @Override
   public Object lift(Object value) {
      return lift(((Number)value).longValue());
   }

   @Override
   public Object lower(Object value) {
      return lower((Suivi)value);
   }
}
