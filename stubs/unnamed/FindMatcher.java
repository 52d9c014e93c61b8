package unnamed;

/** Stands in for Kotlin's when-exhaustiveness failure (NoWhenBranchMatchedException) and error(message). */
public final class FindMatcher {
    private FindMatcher() {
    }

    public static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void failWith(String message) {
        throw new IllegalStateException(message);
    }
}
