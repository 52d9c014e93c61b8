package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.AbstractApplier;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for compose-ui's LayoutNode: one node of what the composition shows. It records what
 * a user sees (role, text, test tag, description, value, enabled, selected) and what a user can do
 * (click, long click, value change); layout nodes ("column", "row", "box") keep their children in
 * order. Nothing is measured or drawn. The phone prints it with dump() and acts on it with find,
 * click and type.
 */
public final class UiNode {
    public static final Function0<UiNode> CONSTRUCTOR = UiNode::new;
    /** ComposeUiNode's companion, which the screens only touch. */
    public static final Object companion = new Object();

    public String role = "box";
    public String text;
    public String tag;
    public String description;
    public Object value;
    public boolean enabled = true;
    public boolean selected;
    public Function0<?> onClick;
    public Function0<?> onLongClick;
    public Function1<Object, ?> onValueChange;
    public Modifier modifier = Modifiers.EMPTY;
    public UiNode parent;
    public final List<UiNode> children = new ArrayList<>();

    /** The node tree of the first ComposeView under view (an activity's decor view...), or null. */
    public static UiNode of(View view) {
        if (view instanceof ComposeView) {
            return ((ComposeView) view).root;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                UiNode found = of(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static UiNode of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    // What the modifier recorded wins over what the component set.

    private Object recorded(String kind, int index) {
        Object found = null;
        for (Object[] e : modifier.elements()) {
            if (e[0].equals(kind)) {
                found = e[index];
            }
        }
        return found;
    }

    public String tag() {
        Object t = recorded("tag", 1);
        return t != null ? (String) t : tag;
    }

    public String description() {
        Object d = recorded("semantics", 1);
        return d != null ? (String) d : description;
    }

    public String role() {
        Object r = recorded("semantics", 2);
        if (r != null) {
            return (String) r;
        }
        boolean layout = role.equals("box") || role.equals("row") || role.equals("column");
        if (layout && recorded("toggle", 1) != null) {
            return "switch";
        }
        return layout && clickHandler() != null ? "button" : role;
    }

    public Object value() {
        Object v = recorded("toggle", 1);
        return v != null ? v : value;
    }

    public boolean enabled() {
        Object e = recorded("click", 2);
        return enabled && (e == null || (Boolean) e);
    }

    public boolean selected() {
        Object s = recorded("selected", 1);
        return s != null ? (Boolean) s : selected;
    }

    public Function0<?> clickHandler() {
        Object c = recorded("click", 1);
        return c != null ? (Function0<?>) c : onClick;
    }

    @SuppressWarnings("unchecked")
    public Function1<Object, ?> valueHandler() {
        Object v = recorded("toggle", 2);
        return v != null ? (Function1<Object, ?>) v : onValueChange;
    }

    private boolean layout() {
        String r = role();
        return (r.equals("box") || r.equals("column") || r.equals("row")) && tag() == null && description() == null
                && text == null && clickHandler() == null && valueHandler() == null;
    }

    /** A clickable node without text of its own shows its children's text (a button's label). */
    private boolean merges() {
        return text == null && (role().equals("button") || role().equals("tab"));
    }

    /** The node's text, or for a button the text of what it holds, joined by spaces. */
    public String label() {
        if (text != null || !merges()) {
            return text;
        }
        StringBuilder b = new StringBuilder();
        collectText(this, b);
        return b.length() == 0 ? null : b.toString();
    }

    private static void collectText(UiNode node, StringBuilder b) {
        for (UiNode child : node.children) {
            if (child.text != null) {
                b.append(b.length() == 0 ? "" : " ").append(child.text);
            }
            collectText(child, b);
        }
    }

    /** One node a line, indented by depth: role "text" #tag = value, then [désactivé], [choisi], (description). */
    public String dump() {
        StringBuilder b = new StringBuilder();
        for (UiNode child : children) {
            child.dump(b, 0);
        }
        return b.toString();
    }

    private void dump(StringBuilder b, int depth) {
        boolean shown = !layout();
        if (shown) {
            b.append("  ".repeat(depth)).append(role());
            String label = label();
            if (label != null) {
                b.append(" \"").append(label).append('"');
            }
            if (tag() != null) {
                b.append(" #").append(tag());
            }
            if (value() != null) {
                Object v = role().equals("password") ? "•".repeat(((String) value()).length()) : value();
                b.append(" = ").append(v instanceof String ? "\"" + v + "\"" : v);
            }
            if (!enabled()) {
                b.append(" [désactivé]");
            }
            if (selected()) {
                b.append(" [choisi]");
            }
            if (description() != null) {
                b.append(" (").append(description()).append(')');
            }
            b.append('\n');
            if (label != null && merges()) {
                return;
            }
        }
        for (UiNode child : children) {
            child.dump(b, shown ? depth + 1 : depth);
        }
    }

    /** The first node, in print order, whose test tag is key, else whose text is key, else whose description is. */
    public UiNode find(String key) {
        UiNode found = find(key, 0);
        if (found == null) {
            found = find(key, 1);
        }
        return found == null ? find(key, 2) : found;
    }

    private UiNode find(String key, int by) {
        for (UiNode child : children) {
            String s = by == 0 ? child.tag() : by == 1 ? child.label() : child.description();
            if (key.equals(s)) {
                return child;
            }
            UiNode found = child.find(key, by);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps this node: the click handler of the node or of its nearest clickable parent; a switch or
     * box without one flips its value. False if nothing there takes a tap, or it is disabled.
     */
    public boolean click() {
        for (UiNode n = this; n != null; n = n.parent) {
            if (n.clickHandler() != null) {
                if (!n.enabled()) {
                    return false;
                }
                n.clickHandler().invoke();
                return true;
            }
            if (n.valueHandler() != null && n.value() instanceof Boolean) {
                if (!n.enabled()) {
                    return false;
                }
                n.valueHandler().invoke(!(Boolean) n.value());
                return true;
            }
        }
        return false;
    }

    /** The pointerInput handler of this node or its nearest parent that has one, or null. */
    public Object pointerHandler() {
        for (UiNode n = this; n != null; n = n.parent) {
            if (n.recorded("pointer", 1) != null) {
                return n.recorded("pointer", 1);
            }
        }
        return null;
    }

    public boolean longClick() {
        for (UiNode n = this; n != null; n = n.parent) {
            if (n.onLongClick != null || n.recorded("longClick", 1) != null) {
                Object h = n.recorded("longClick", 1);
                ((Function0<?>) (h != null ? h : n.onLongClick)).invoke();
                return true;
            }
        }
        return false;
    }

    /** Replaces a text field's content with text, as a user typing it would. False if not a field. */
    public boolean type(String text) {
        Function1<Object, ?> handler = valueHandler();
        if (handler == null || !(value instanceof String) || !enabled()) {
            return false;
        }
        handler.invoke(text);
        return true;
    }

    /** Stands in for compose-ui's UiApplier: puts the composition's nodes into this tree. */
    public static final class Applier extends AbstractApplier<UiNode> {
        public Applier(UiNode root) {
            super(root);
        }

        @Override
        public void insertTopDown(int index, UiNode instance) {
        }

        @Override
        public void insertBottomUp(int index, UiNode instance) {
            instance.parent = getCurrent();
            getCurrent().children.add(index, instance);
        }

        @Override
        public void remove(int index, int count) {
            remove(getCurrent().children, index, count);
        }

        @Override
        public void move(int from, int to, int count) {
            move(getCurrent().children, from, to, count);
        }

        @Override
        protected void onClear() {
            getRoot().children.clear();
        }
    }
}
