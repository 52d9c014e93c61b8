/*
 * Packs a 2-D velocity into one long, with x's float bits in the high 32 bits and y's in the low
 * 32. Static helpers unpack, combine and repack such longs; an instance only wraps one for
 * equality, hashing and printing.
 */
package unnamed;

public final class Velocity {
    public final long packedValue;

    public Velocity(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Each mask bit keeps a component from packed instead of the argument: bit 1 for x, bit 2 for
     * y. Example: mask 1 with x 5 and y 7 returns packed's x with y 7; mask 0 returns (5, 7).
     */
    public static long copy(long packed, float x, float y, int mask) {
        float newX = x;
        if ((mask & 1) != 0) {
            newX = Float.intBitsToFloat((int) (packed >> 32));
        }
        float newY = y;
        if ((mask & 2) != 0) {
            newY = Float.intBitsToFloat((int) (packed & 4294967295L));
        }
        // Masking y's bits to the low 32 stops sign extension of a negative float's bits from
        // overwriting x in the high half.
        return ((long) Float.floatToRawIntBits(newX)) << 32 | (((long) Float.floatToRawIntBits(newY)) & 4294967295L);
    }

    public static final float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static final long minus(long packed, long other) {
        // Subtracts component by component, unpacking both sides, then repacks the result the same
        // way.
        return (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed >> 32)) - Float.intBitsToFloat((int) (other >> 32)))) << 32) | (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed & 4294967295L)) - Float.intBitsToFloat((int) (other & 4294967295L)))) & 4294967295L);
    }

    public static final long plus(long packed, long other) {
        // Adds other to packed for each component; float addition gives the same result in either
        // order.
        return (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (other >> 32)) + Float.intBitsToFloat((int) (packed >> 32)))) << 32) | (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (other & 4294967295L)) + Float.intBitsToFloat((int) (packed & 4294967295L)))) & 4294967295L);
    }

    public static final long times(long packed, float factor) {
        // Scales both components by the same factor.
        return (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed >> 32)) * factor)) << 32) | (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed & 4294967295L)) * factor)) & 4294967295L);
    }

    public static String toString_impl(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares raw packed bits, so 0.0f and -0.0f are unequal, while two NaNs with identical
        // bits are equal.
        return (obj instanceof Velocity) && this.packedValue == ((Velocity) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return toString_impl(this.packedValue);
    }
}
