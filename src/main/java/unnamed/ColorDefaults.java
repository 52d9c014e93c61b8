/*
 * Exposes TaskDispatcher.DEFAULT as a constant and reads Defaults.INDEX on class load.
 */
package unnamed;

public abstract class ColorDefaults {
    public static final TaskDispatcher DEFAULT_DISPATCHER = TaskDispatcher.DEFAULT;

    static {
        int index = Defaults.INDEX;
    }
}
