package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * A branch that an exhaustive when can never take.
 */
public final class Unreachable {
    private Unreachable() {
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
