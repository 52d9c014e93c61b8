package unnamed;

/**
 * A boxed unsigned 64-bit number (Kotlin's ULong as Java sees it), as FfiConverterULong lifts it:
 * the raw bits in value.
 */
public final class ColorUtils {
    public final long value;

    public ColorUtils(long value) {
        this.value = value;
    }
}
