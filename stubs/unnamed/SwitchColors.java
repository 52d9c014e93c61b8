package unnamed;

/** Stands in for compose-ui's Alignment (where a box puts its indicator): nothing is laid out, so it holds nothing. */
public final class SwitchColors {
    public static final SwitchColors TOP_CENTER = new SwitchColors();
}
