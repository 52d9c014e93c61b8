package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's own building blocks for its screens: titles, texts, buttons, switch rows, text
 * fields. The screens call them with the compiler's trailing arguments: the Composer, the changed
 * flags and, where there is one, the mask of arguments left to their defaults (bit n for argument
 * n: then the value passed is ignored).
 */
public class DossierScreens {
    public static final IconVector folderIcon = new IconVector("Folder");
    /** Float.VectorConverter, as ViewerAction's animation kind names it. */
    public static final Object floatConverter = VectorConvertersKt.FloatToVector;

    private static boolean isDefault(int defaults, int argument) {
        return (defaults & (1 << argument)) != 0;
    }

    /** ContextCompat.checkSelfPermission. */
    public static int checkSelfPermission(android.content.Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void DossierTitle(String text, Composer composer, int changed) {
        Ui.node(composer, "title", null, text, null, true, null, null, null);
    }

    public static void SectionTitle(String text, Composer composer, int changed) {
        DossierTitle(text, composer, changed);
    }

    public static void HelpText(String text, Composer composer, int changed) {
        Ui.text(composer, text, null);
    }

    public static void SmallCaption(String text, Composer composer, int changed) {
        Ui.text(composer, text, null);
    }

    public static void WarningText(String text, Composer composer, int changed) {
        Ui.node(composer, "text", Modifiers.semantics(null, "avertissement", null), text, null, true, null, null, null);
    }

    public static void EmptyHint(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        Ui.text(composer, text, isDefault(defaults, 1) ? null : modifier);
    }

    /**
     * A filled button. destructive (default false) marks an action that removes something;
     * enabled defaults to true, tag (the test tag) to none.
     */
    public static void PrimaryButton(String text, Modifier modifier, boolean destructive, boolean enabled, String tag,
                                     Function0<?> onClick, Composer composer, int changed, int defaults) {
        Modifier m = isDefault(defaults, 1) || modifier == null ? Modifiers.EMPTY : modifier;
        if (!isDefault(defaults, 4) && tag != null) {
            m = Modifiers.testTag(m, tag);
        }
        if (!isDefault(defaults, 2) && destructive) {
            m = Modifiers.semantics(m, "destructif", null);
        }
        Ui.button(composer, text, m, isDefault(defaults, 3) || enabled, onClick);
    }

    /** An outlined button, with PrimaryButton's arguments. */
    public static void SecondaryButton(String text, Modifier modifier, boolean destructive, boolean enabled, String tag,
                                       Function0<?> onClick, Composer composer, int changed, int defaults) {
        PrimaryButton(text, modifier, destructive, enabled, tag, onClick, composer, changed, defaults);
    }

    public static void ToolbarAction(String text, Modifier modifier, boolean destructive, boolean enabled, String tag,
                                     Function0<?> onClick, Composer composer, int changed, int defaults) {
        PrimaryButton(text, modifier, destructive, enabled, tag, onClick, composer, changed, defaults);
    }

    /** A labelled switch; busy (default false) greys it out. onCheckedChange gets the new value. */
    public static void SwitchRow(String label, boolean checked, boolean busy, String tag, Function1<? super Boolean, ?> onCheckedChange,
                                 Composer composer, int changed, int defaults) {
        boolean enabled = isDefault(defaults, 2) || !busy;
        Ui.row(composer, Modifiers.toggleable(Modifiers.testTag(null, tag), checked, enabled ? onCheckedChange : null), (c, ch) -> {
            Ui.text(Composer.of(c), label, null);
            return null;
        });
    }

    /** A text button with its icon before the text. */
    public static void IconTextButton(String text, IconVector icon, String tag, Function0<?> onClick, Composer composer,
                                      int changed, int defaults) {
        Modifier m = isDefault(defaults, 2) || tag == null ? null : Modifiers.testTag(null, tag);
        Ui.node(composer, "button", Modifiers.clickable(m, true, onClick), null, null, true, null, null, (c, ch) -> {
            Composer inner = Composer.of(c);
            Ui.icon(inner, "icon", icon.name, null, null);
            Ui.text(inner, text, null);
            return null;
        });
    }

    /** A one-line text field; a secret one (a password) hides what is typed. */
    public static void InputField(String label, String value, String tag, boolean secret, boolean enabled,
                                  Function1<? super String, ?> onValueChange, Composer composer) {
        Ui.field(composer, label, value, Modifiers.testTag(null, tag), secret, enabled, onValueChange);
    }

    /** A text button of a top bar (color: the text's colour, 0 for the default). */
    public static void ActionButton(String text, String tag, long color, Function0<?> onClick, Composer composer, int changed, int defaults) {
        PrimaryButton(text, null, false, true, tag, onClick, composer, changed, 0);
    }

    /**
     * A row with its own action (the trash's items): the icon of its kind (1 a folder, else a file),
     * the title, the subtitle, and a button (label, tagged tag-label) that runs action while enabled;
     * onClick, unless left to its default (bit 2 of defaults), gets the tag when the row is tapped.
     * Its restart lambda is ActionContent.
     */
    public static void ItemCard(String title, String subtitle, Function1<Object, Object> onClick, Modifier modifier, String tag, boolean enabled, int kind,
                                String label, Function0<Object> action, Composer composer, int changed, int defaults) {
        Composer c = composer.startRestartGroup(-1304563420);
        Modifier m = Modifiers.testTag(isDefault(defaults, 3) ? null : modifier, tag);
        if (!isDefault(defaults, 2) && onClick != null) {
            m = Modifiers.clickable(m, enabled, () -> onClick.invoke(tag));
        }
        Ui.row(c, m, (r, ch) -> {
            Composer inner = Composer.of(r);
            Ui.icon(inner, "icon", kind == 1 ? folderIcon.name : "Description", null, null);
            Ui.text(inner, title, null);
            if (subtitle != null) {
                Ui.group(inner, 1, () -> Ui.text(inner, subtitle, null));
            } else {
                Ui.group(inner, 2, () -> { });
            }
            Ui.button(inner, label, Modifiers.testTag(null, tag + "-" + label.toLowerCase()), enabled, action);
            return null;
        });
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            ActionContent restart = new ActionContent(title, subtitle, onClick, modifier, tag, enabled, kind, label, action, changed, defaults);
            scope.updateScope((nc, ch) -> {
                restart.invoke(Composer.of(nc), ch);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
