package unnamed;

/**
 * The hash step of a record's hashCode: adds a field's hash to the running result, then multiplies
 * by the factor (31).
 */
public final class Hashing {
    private Hashing() {
    }

    public static int combine(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
