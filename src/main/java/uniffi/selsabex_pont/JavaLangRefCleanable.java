/*
 * Wraps a java.lang.ref.Cleaner.Cleanable behind the UniffiCleaner.Cleanable interface. clean
 * passes straight through to the wrapped handle.
 */
package uniffi.selsabex_pont;

import java.lang.ref.Cleaner;

final class JavaLangRefCleanable implements UniffiCleaner.Cleanable {
    private final Cleaner.Cleanable cleanable;

    public JavaLangRefCleanable(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    public final Cleaner.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Override
    public void clean() {
        // Cleaner.Cleanable runs its action at most once, even if clean is called more than once
        // or the object is also collected.
        this.cleanable.clean();
    }
}
