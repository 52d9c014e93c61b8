package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The app's small components that the folder screens call under this name: an error line, a
 * progress line with its label, and a list row (an icon, a text, an optional second line) that a
 * tap opens. Trailing arguments are the compiler's: Composer, changed flags, the mask of defaults.
 */
public final class Strings2 {
    private Strings2() {
    }

    public static void errorText(String message, Modifier modifier, Composer composer, int changed, int defaults) {
        DossierScreens.WarningText(message, composer, changed);
    }

    public static void progressLabel(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        Ui.row(composer, (defaults & 2) != 0 ? null : modifier, (c, ch) -> {
            Composer inner = Composer.of(c);
            Ui.progress(inner, null, null);
            Ui.text(inner, text, null);
            return null;
        });
    }

    public static void listItem(IconVector icon, String text, String subtitle, Function0<?> onClick, String tag,
                                Object trailing, Modifier modifier, Composer composer, int changed, int defaults) {
        Ui.node(composer, "button", Modifiers.clickable(tag == null ? null : Modifiers.testTag(null, tag), true, onClick),
                null, null, true, null, null, (c, ch) -> {
                    Composer inner = Composer.of(c);
                    Ui.icon(inner, "icon", icon.name, null, null);
                    Ui.text(inner, text, null);
                    if (subtitle != null) {
                        Ui.text(inner, subtitle, null);
                    }
                    return null;
                });
    }
}
