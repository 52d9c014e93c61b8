package unnamed;

/** Stands in for Kotlin's require/check failures as the library code inlines them. */
public final class Checks {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
