/*
 * Passes a Flux across the boundary as a single 64-bit handle instead of a serialized buffer.
 * lower obtains the handle from the object and write stores it with putLong. read and lift wrap a
 * handle in a new Flux, so each buffer path moves 8 bytes.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

/**
 * Un {@link Flux} traverse la frontière sous la forme d'une poignée 64 bits.
 */
public final class FfiConverterTypeFlux implements FfiConverter<Flux, Long> {
  public static final int $stable = 0;
  public static final FfiConverterTypeFlux INSTANCE = new FfiConverterTypeFlux();

  private FfiConverterTypeFlux() {
  }

  @Override
  public Flux lift(Long value) {
    // Unboxing a null Long here throws NullPointerException.
    return lift(value.longValue());
  }

  @Override
  public Flux liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.super.liftFromRustBuffer(rbuf);
  }

  @Override
  public Long lower(Flux value) {
    value.getClass();
    return value.uniffiCloneHandle();
  }

  @Override
  public Flux read(ByteBuffer buf) {
    buf.getClass();
    return this.lift(buf.getLong());
  }

  @Override
  public void write(Flux value, ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // write reuses lower, so the long put into the buffer is the handle returned by
    // uniffiCloneHandle.
    buf.putLong(this.lower(value));
  }

  @Override
  public long allocationSize(Flux value) {
    value.getClass();
    return 8L;
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Flux value) {
    return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  public Flux lift(long handle) {
    return new Flux(UniffiWithHandle.INSTANCE, handle);
  }
}
