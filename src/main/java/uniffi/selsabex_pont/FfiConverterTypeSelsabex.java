/*
 * Converts Selsabex objects to and from a 64-bit handle for calls into Rust, passed as a long or
 * as 8 bytes in a ByteBuffer. lower sends the value returned by uniffiCloneHandle, and write and
 * read move that same long through putLong and getLong. Each Object overload casts its argument
 * and forwards to the typed method, so a value of the wrong type fails with a ClassCastException.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/**
 * Selsabex is only Rust-backed. There is no handle map, and lift always wraps the handle in a new
 * Selsabex.
 */
public final class FfiConverterTypeSelsabex implements FfiConverter {
   public static final int $stable = 0;
   public static final FfiConverterTypeSelsabex INSTANCE = new FfiConverterTypeSelsabex();

   private FfiConverterTypeSelsabex() {
   }

   @Override
   public Selsabex liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (Selsabex)FfiConverter.super.liftFromRustBuffer(rbuf);
   }

   public Selsabex lift(long handle) {
      return new Selsabex(UniffiWithHandle.INSTANCE, handle);
   }

   public Long lower(Selsabex value) {
      return value.uniffiCloneHandle();
   }

   @Override
   public Selsabex read(ByteBuffer buf) {
      return this.lift(buf.getLong());
   }

   public void write(Selsabex value, ByteBuffer buf) {
      buf.putLong(this.lower(value).longValue());
   }

   public long allocationSize(Selsabex value) {
      // 8 bytes for any value, the size of the one long that write puts.
      return 8L;
   }

   public RustBuffer.ByValue lowerIntoRustBuffer(Selsabex value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((Selsabex)value);
   }

   @Override
   public Object lift(Object value) {
      // Any Number is accepted and narrowed with longValue before lifting.
      return lift(((Number)value).longValue());
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((Selsabex)value);
   }

   @Override
   public Object lower(Object value) {
      return lower((Selsabex)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((Selsabex)value, buf);
   }
}
