package unnamed;

/**
 * A boxed unsigned 32-bit number (Kotlin's UInt as Java sees it), as FfiConverterUInt lifts it:
 * the raw bits in value.
 */
public final class UnsignedInt {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }
}
