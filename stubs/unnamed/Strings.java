package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for pieces of material3 that the screens reach under this name. Other helpers: add
 * your own members here rather than a second Strings.
 */
public final class Strings {
    /** HorizontalDivider(modifier, thickness, color): a drawn line only, so no node. */
    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed) {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static boolean isBlank(String s) {
        return s.isBlank();
    }

    /** Checkbox(checked, onCheckedChange, modifier, enabled): a box that shows its value; its row toggles it. */
    public static void checkbox(boolean checked, Function1<Object, Object> onCheckedChange, boolean unused, Modifier modifier, Composer composer, int changed) {
        Ui.node(composer, "checkbox", modifier, null, checked, true, null, null, null);
    }

    /** AnimationState(value, velocity) with its other parameters at their defaults. */
    public static AnimState stateOf(float value, float velocity, int defaults) {
        return new AnimState(value, velocity);
    }
}
