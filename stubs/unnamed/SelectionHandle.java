package unnamed;

/**
 * Stands in for compose foundation's SelectionHandle(offsetProvider, isStartHandle, direction,
 * handlesCrossed, minTouchTargetSize, lineHeight, modifier): a handle is only drawn, and nothing is
 * drawn here, so it adds no node.
 */
public final class SelectionHandle {
    private SelectionHandle() {
    }

    public static void labelledComponent(LabelState offset, boolean isStartHandle, InteractionSource direction, boolean handlesCrossed,
                                         long minTouchTargetSize, float lineHeight, Modifier modifier, Composer composer, int changed) {
    }
}
