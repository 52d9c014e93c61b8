package unnamed;

/** Stands in for the screens' text styles (TextStyle(fontSize, fontWeight)) and the default font family. */
public final class Typography {
    public static final FontSet base = FontSet.DEFAULT;

    public static TextAppearance style(int size, int weight) {
        return new TextAppearance(size, weight);
    }
}
