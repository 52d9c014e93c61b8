/*
 * Single-field Lazy that stores the computed value over a sentinel, so isInitialized and toString
 * can tell the two states apart without running the initializer.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Lazy value computed on first access without any locking; the initializer is dropped once it has run.
 */
public final class SafeLazy implements Lazy, Serializable {

    public Function0<Object> initializer;

    /**
     * Holds UNINITIALIZED_VALUE until the first getValue; a null result still counts as
     * initialized.
     */
    public Object value;

    public SafeLazy(Function0<Object> initializer) {
        this.initializer = initializer;
        this.value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return value != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final Object getValue() {
        Object local = value;
        if (local == kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            Function0<Object> init = initializer;
            // initializer is only cleared after value is set, so reaching here with it null throws
            // NullPointerException.
            Objects.requireNonNull(init);
            local = init.invoke();
            value = local;
            initializer = null;
        }
        return local;
    }

    @Override
    public final String toString() {
        // toString never runs the initializer; it only reports a value already computed.
        return isInitialized()
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }

}
