package unnamed;

/**
 * Stands in for compose foundation's size modifiers (Modifier.size, fillMaxSize): nothing is
 * measured, so they pass the modifier through.
 */
public final class SizeModifiers {
    public static final Modifier fill = Modifiers.EMPTY;

    public static Modifier size(Modifier modifier, float size) {
        return modifier;
    }
}
