package unnamed;

/**
 * A boxed unsigned 64-bit number (Kotlin's ULong as Java sees it): the raw bits in value.
 */
public final class UnsignedLong {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }
}
