package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for compose-ui's modifier functions (Modifier.testTag, semantics, clickable,
 * toggleable...) and the empty Modifier. A chain is a list of recorded elements; what a node
 * does not record (layout, drawing) is not kept.
 */
public final class Modifiers implements Modifier {
    public static final Modifiers EMPTY = new Modifiers(new Object[0][]);
    private final Object[][] elements;

    private Modifiers(Object[][] elements) {
        this.elements = elements;
    }

    @Override
    public Object[][] elements() {
        return elements;
    }

    static Modifier join(Modifier a, Modifier b) {
        Object[][] x = a == null ? new Object[0][] : a.elements(), y = b == null ? new Object[0][] : b.elements();
        if (y.length == 0 && a != null) {
            return a;
        }
        Object[][] all = new Object[x.length + y.length][];
        System.arraycopy(x, 0, all, 0, x.length);
        System.arraycopy(y, 0, all, x.length, y.length);
        return new Modifiers(all);
    }

    private static Modifier with(Modifier m, String kind, Object first, Object second) {
        return join(m == null ? EMPTY : m, new Modifiers(new Object[][] {{kind, first, second}}));
    }

    public static Modifier testTag(Modifier m, String tag) {
        return with(m, "tag", tag, null);
    }

    /** Semantics: a content description and, if not null, a role ("button", "image"...). */
    public static Modifier semantics(Modifier m, String description, String role) {
        return with(m, "semantics", description, role);
    }

    public static Modifier clickable(Modifier m, boolean enabled, Function0<?> onClick) {
        return with(m, "click", onClick, enabled);
    }

    public static Modifier longClickable(Modifier m, Function0<?> onLongClick) {
        return with(m, "longClick", onLongClick, null);
    }

    /** A switch or box that flips value and reports the new one to onValueChange. */
    public static Modifier toggleable(Modifier m, boolean value, Function1<? super Boolean, ?> onValueChange) {
        return with(m, "toggle", value, onValueChange);
    }

    /** Modifier.pointerInput: the gesture handler (a suspend (StateSource) -> ?) that the phone's gestures go to. */
    public static Modifier pointerInput(Modifier m, Object handler) {
        return with(m, "pointer", handler, null);
    }

    public static Modifier selected(Modifier m, boolean selected) {
        return with(m, "selected", selected, null);
    }
}
