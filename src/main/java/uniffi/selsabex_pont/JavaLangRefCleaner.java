/*
 * Puts a java.lang.ref.Cleaner behind UniffiCleaner. It registers cleanup tasks and wraps the
 * returned handle.
 */
package uniffi.selsabex_pont;

import java.lang.ref.Cleaner;
import java.util.Objects;

final class JavaLangRefCleaner implements UniffiCleaner {
    /**
     * Cleaner.create starts a cleaner thread, so each instance of this class has its own thread.
     */
    private final Cleaner cleaner = Cleaner.create();

    public JavaLangRefCleaner() {
    }

    public final Cleaner getCleaner() {
        return this.cleaner;
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        // The task runs once value becomes phantom reachable. If the task holds a reference to
        // value, value is never collected and the task never runs automatically.
        return new JavaLangRefCleanable(Objects.requireNonNull(this.cleaner.register(value, cleanUpTask)));
    }
}
