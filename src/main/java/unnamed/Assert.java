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

    /**
     * compose foundation's SelectionHandle(offsetProvider, isStartHandle, direction, handlesCrossed,
     * minTouchTargetSize, lineHeight, modifier), as the Compose stand-in has it: a handle is only
     * drawn, so it adds no node.
     */
    public static void labelledComponent(LabelState offset, boolean isStartHandle, InteractionSource direction, boolean handlesCrossed,
                                         long minTouchTargetSize, float lineHeight, Modifier modifier, Composer composer, int changed) {
    }
}
