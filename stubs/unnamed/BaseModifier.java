package unnamed;

/** Stands in for compose-ui's Modifier companion (the empty Modifier) under another name. */
public final class BaseModifier {
    public static final Modifier empty = Modifiers.EMPTY;
}
