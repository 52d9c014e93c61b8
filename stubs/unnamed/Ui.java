package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Stands in for the UI library's components (compose foundation and material3: Text, Button,
 * TextField, Switch, Checkbox, Icon, Image, Column, Row, Box, LazyColumn, AlertDialog,
 * ModalBottomSheet, DropdownMenu, progress indicators). Each one emits a {@link UiNode} that records
 * what it shows and the handlers it was given; nothing is drawn. Content lambdas are
 * (Composer, Integer) -> Object.
 */
public final class Ui {
    private Ui() {
    }

    /** Emits one node with its content, as compose-ui's ReusableComposeNode does. */
    public static void node(Composer c, String role, Modifier modifier, String text, Object value, boolean enabled,
                            Function0<?> onClick, Function1<?, ?> onValueChange, Function2<Object, Object, ?> content) {
        c.startReusableNode();
        if (c.inserting) {
            c.createNode(UiNode.CONSTRUCTOR);
        } else {
            c.useNode();
        }
        Object[] props = {role, modifier == null ? Modifiers.EMPTY : modifier, text, value, enabled, onClick, onValueChange};
        c.<Object[], UiNode>apply(props, (node, p) -> {
            node.role = (String) p[0];
            node.modifier = (Modifier) p[1];
            node.text = (String) p[2];
            node.value = p[3];
            node.enabled = (Boolean) p[4];
            node.onClick = (Function0<?>) p[5];
            @SuppressWarnings("unchecked")
            Function1<Object, ?> change = (Function1<Object, ?>) p[6];
            node.onValueChange = change;
            return kotlin.Unit.INSTANCE;
        });
        if (content != null) {
            content.invoke(c, 0);
        }
        c.endNode();
    }

    /** Runs body in a replace group under key: a branch that may come and go keeps its own slots. */
    public static void group(Composer c, int key, Runnable body) {
        c.startReplaceGroup(key);
        body.run();
        c.endReplaceGroup();
    }

    @SuppressWarnings("unchecked")
    public static <T> T remember(Composer c, Function0<T> init) {
        Object v = c.rememberedValue();
        if (v == Composer.EMPTY) {
            v = init.invoke();
            c.updateRememberedValue(v);
        }
        return (T) v;
    }

    /** A state kept across recompositions, as remember { mutableStateOf(initial) }. */
    public static <T> MutableState<T> state(Composer c, T initial) {
        return remember(c, () -> SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy()));
    }

    public static void column(Composer c, Modifier modifier, Function2<Object, Object, ?> content) {
        node(c, "column", modifier, null, null, true, null, null, content);
    }

    public static void row(Composer c, Modifier modifier, Function2<Object, Object, ?> content) {
        node(c, "row", modifier, null, null, true, null, null, content);
    }

    public static void box(Composer c, Modifier modifier, Function2<Object, Object, ?> content) {
        node(c, "box", modifier, null, null, true, null, null, content);
    }

    public static void text(Composer c, String text, Modifier modifier) {
        node(c, "text", modifier, text, null, true, null, null, null);
    }

    public static void button(Composer c, String label, Modifier modifier, boolean enabled, Function0<?> onClick) {
        node(c, "button", modifier, label, null, enabled, onClick, null, null);
    }

    /** A tab of a tab row: a button that says whether it is the selected one. */
    public static void tab(Composer c, String label, Modifier modifier, boolean selected, Function0<?> onClick) {
        node(c, "tab", Modifiers.selected(modifier, selected), label, null, true, onClick, null, null);
    }

    /** A text field labelled label; a secret one (a password) is printed masked. */
    public static void field(Composer c, String label, String value, Modifier modifier, boolean secret, boolean enabled,
                             Function1<? super String, ?> onValueChange) {
        node(c, secret ? "password" : "field", modifier, label, value, enabled, null, onValueChange, null);
    }

    /** role "switch" or "checkbox". */
    public static void toggle(Composer c, String role, boolean checked, Modifier modifier, boolean enabled,
                              Function1<? super Boolean, ?> onCheckedChange) {
        node(c, role, modifier, null, checked, enabled, null, onCheckedChange, null);
    }

    /** An icon or image placeholder, named by name ("Delete"...), described by description. */
    public static void icon(Composer c, String role, String name, String description, Modifier modifier) {
        node(c, role + ":" + name, Modifiers.semantics(modifier, description, null), null, null, true, null, null, null);
    }

    /** A progress indicator; progress null when indeterminate. */
    public static void progress(Composer c, Float progress, Modifier modifier) {
        node(c, "progress", modifier, null, progress, true, null, null, null);
    }

    /** A dialog, a sheet or a menu ("dialog", "sheet", "menu"): shown while the caller composes it. */
    public static void popup(Composer c, String role, Modifier modifier, Function0<?> onDismiss, Function2<Object, Object, ?> content) {
        node(c, role, modifier, null, null, true, null, null, content);
    }

    /** A lazy list: all its items are composed, each under its key. */
    public static void list(Composer c, Modifier modifier, Function1<ListItems, ?> content) {
        ListItems items = new ListItems();
        content.invoke(items);
        node(c, "list", modifier, null, null, true, null, null, (cc, ch) -> {
            Composer inner = Composer.of(cc);
            for (int i = 0; i < items.keys.size(); i++) {
                inner.startMovableGroup(-1, items.keys.get(i));
                items.contents.get(i).invoke(items, items.indexes.get(i), inner, 0);
                inner.endMovableGroup();
            }
            return null;
        });
    }

    /** What a lazy list's content adds: items with their keys (the index when none). */
    public static final class ListItems {
        final List<Object> keys = new ArrayList<>();
        final List<Integer> indexes = new ArrayList<>();
        final List<Function4<Object, Object, Object, Object, ?>> contents = new ArrayList<>();

        public void items(int count, Function1<Object, ?> key, Function4<Object, Object, Object, Object, ?> content) {
            for (int i = 0; i < count; i++) {
                keys.add(key == null ? "#" + keys.size() : key.invoke(i));
                indexes.add(i);
                contents.add(content);
            }
        }
    }
}
