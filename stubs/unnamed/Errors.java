package unnamed;

/** Stands in for Kotlin's throw helpers (check/error: IllegalStateException) under this name. */
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
