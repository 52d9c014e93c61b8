package unnamed;

/**
 * Stands in for pieces of material3 that the screens reach under this name. Other helpers: add
 * your own members here rather than a second Strings.
 */
public final class Strings {
    /** HorizontalDivider(modifier, thickness, color): a drawn line only, so no node. */
    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed) {
    }
}
