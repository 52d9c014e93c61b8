package unnamed;

import kotlin.jvm.functions.Function0;

/** The app's icon button (an icon with its description, a test tag) and the back arrow it shows. */
public final class Builders {
    private Builders() {
    }

    public static IconVector backIcon() {
        return new IconVector("ArrowBack");
    }

    public static void iconButton(IconVector icon, String description, String tag, boolean destructive,
                                  Function0<?> onClick, Composer composer, int changed, int defaults) {
        Modifier m = Modifiers.clickable(tag == null ? null : Modifiers.testTag(null, tag), true, onClick);
        Ui.node(composer, "button", Modifiers.semantics(m, description, "button"), null, null, true, null, null, (c, ch) -> {
            Ui.icon(Composer.of(c), "icon", icon.name, null, null);
            return null;
        });
    }
}
