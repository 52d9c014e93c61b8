package unnamed;

/**
 * Stands in for material3's Text(text, modifier, color, fontSize, ..., style): a text node; colour,
 * sizes and style are not drawn.
 */
public final class TextViews {
    public static void Text(String text, Modifier modifier, long color, long fontSize, long fontStyle, Object fontWeight,
                            long letterSpacing, int textDecoration, boolean softWrap, int maxLines, int minLines,
                            TextAppearance style, Composer composer, int changed, int changed1, int defaults) {
        Ui.text(composer, text, modifier);
    }
}
