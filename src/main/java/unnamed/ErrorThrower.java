package unnamed;

/**
 * Kotlin's error(message): fails with an IllegalStateException.
 */
public final class ErrorThrower {
    private ErrorThrower() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
