package unnamed;

/**
 * Stands in for compose-ui's Modifier companion (the empty Modifier) under the name some screens give
 * it, and for Color.Unspecified's packed value.
 */
public final class Colors implements Modifier {
    public static final Colors INSTANCE = new Colors();
    public static final long UNSPECIFIED = 16L;

    @Override
    public Object[][] elements() {
        return Modifiers.EMPTY.elements();
    }
}
