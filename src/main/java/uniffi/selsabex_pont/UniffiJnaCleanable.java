/*
 * Adapts a JNA Cleaner.Cleanable to UniffiCleaner.Cleanable; clean forwards straight to the
 * wrapped instance.
 */
package uniffi.selsabex_pont;

import com.sun.jna.internal.Cleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
    private final Cleaner.Cleanable cleanable;

    public UniffiJnaCleanable(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        cleanable.clean();
    }
}
