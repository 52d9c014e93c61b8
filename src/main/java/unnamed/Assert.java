package unnamed;

/**
 * Small checks and descriptions of failures.
 */
public final class Assert {
    private Assert() {
    }

    /** The text a callback sends back for an exception it caught: its class and message. */
    public static String describe(Throwable e) {
        return e.toString();
    }

    /** The text context menu's items (ContextMenuScope), under this name. */
    public static final ContextMenuItems shared = new ContextMenuItems();
}
