package unnamed;

/** Stands in for Kotlin's require/check failures as the library code inlines them. */
public final class Checks {
    /** Assertions.checkArgument. */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
