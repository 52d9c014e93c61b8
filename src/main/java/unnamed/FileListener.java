/*
 * Listener interface with four no-op default hooks and a shared NoOpListener instance in DEFAULT.
 */
package unnamed;

public abstract interface FileListener {
    public static final NoOpListener DEFAULT = new NoOpListener();

    default void onEvent(FileEvent event) {}

    default void onStart() {}

    default void onStop() {}

    default void onClear() {}
}
