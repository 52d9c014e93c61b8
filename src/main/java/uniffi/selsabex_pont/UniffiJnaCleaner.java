/*
 * Implements UniffiCleaner with JNA's Cleaner, which runs each task after its object becomes
 * unreachable; results come wrapped in UniffiJnaCleanable.
 */
package uniffi.selsabex_pont;

import com.sun.jna.internal.Cleaner;

final class UniffiJnaCleaner implements UniffiCleaner {
    private final Cleaner cleaner;

    public UniffiJnaCleaner() {
        cleaner = Cleaner.getCleaner();
    }

    @Override
    public Cleanable register(Object value, Runnable cleanUpTask) {
        return new UniffiJnaCleanable(
                cleaner.register(value, cleanUpTask));
    }
}
