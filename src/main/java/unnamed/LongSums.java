package unnamed;

/**
 * Sums of unsigned 64-bit numbers (Kotlin's sum() over a List<ULong>).
 */
public final class LongSums {
    private LongSums() {
    }

    /** Wraps around past 2^64 like ULong addition. */
    public static long sum(Iterable<UnsignedLong> values) {
        long total = 0L;
        for (UnsignedLong value : values) {
            total += value.value;
        }
        return total;
    }
}
