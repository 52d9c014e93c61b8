package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stands in for compose-ui's Layout() internals as the app's screens spell them out: Updater.set
 * (NodeUpdater), ComposeUiNode's setters and alignments (UiDefaults, NodeFactory), materializeModifier
 * (ModifierUtils), the arrangements (Arrangements; the row and column measure policies are
 * LayoutPolicies.java's). Also LazyColumn (ComposeStateUtilsKt.lazyList, with ScopeHandle its spacing) and
 * material3's Text with its styles (TextBlocks, TextStyles): a title style prints as a title.
 */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    /** Updater.set: applies value to the node when it is new or changed. */
    public static <T> void set(Function2<UiNode, T, kotlin.Unit> setter, Composer composer, T value) {
        if (composer.inserting || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void commitPending(Composer composer) {
    }
}

final class UiDefaults {
    static final Function2<UiNode, Object, kotlin.Unit> SET_MEASURE_POLICY = (node, policy) -> {
        node.role = ((MeasurePolicy) policy).role;
        return kotlin.Unit.INSTANCE;
    };
    static final Function2<UiNode, Object, kotlin.Unit> SET_LOCAL_MAP = (node, locals) -> kotlin.Unit.INSTANCE;
    static final Function2<UiNode, Integer, kotlin.Unit> SET_KEY_HASH = (node, hash) -> kotlin.Unit.INSTANCE;
    static final Function2<UiNode, Modifier, kotlin.Unit> SET_MODIFIER = (node, modifier) -> {
        node.modifier = modifier;
        return kotlin.Unit.INSTANCE;
    };
    /** Alignment.CenterVertically (a row's) and Alignment.Start (a column's). */
    static final Object CENTER_VERTICALLY = "centre-vertical", START = "debut";
}

final class NodeFactory {
    static final NodeFactory COMPANION = new NodeFactory();
}

final class ModifierUtils {
    static Modifier createModifier(Composer composer, Modifier modifier) {
        return modifier;
    }
}

final class Helpers {
    /** A string template of three parts, as compiled. */
    static String concat(String a, String b, String c) {
        return a + b + c;
    }

    static void updateKeyHash(int hash, Composer composer, Function2<UiNode, Integer, kotlin.Unit> setter, Composer same) {
        NodeUpdater.set(setter, composer, hash);
    }
}

class MeasurePolicy {
    final String role;

    MeasurePolicy(String role) {
        this.role = role;
    }
}

final class Arrangements {
    static final Object DEFAULT = new SpacedArrangement(0f, true, new AlignmentChoice((byte) 0));
}

/** A lazy list's vertical spacing. */
final class ScopeHandle {
    final int spacing;

    ScopeHandle(int spacing) {
        this.spacing = spacing;
    }
}

final class ComposeStateUtilsKt {
    /** LazyColumn: a "list" node holding every item the content adds. */
    static void lazyList(int changed, int changed1, Object state, Object padding, Object alignment, Object fling,
                         Function1<Object, Object> content, Composer composer, Object reverse, Modifier modifier,
                         ScopeHandle arrangement, boolean userScroll) {
        ListScope scope = new ListScope();
        content.invoke(scope);
        Ui.node(composer, "list", modifier, null, null, true, null, null, (c, ch) -> {
            scope.compose(Composer.of(c));
            return null;
        });
    }
}

final class TextStyle {
    final String role;
    final int size, weight;

    TextStyle(String role, int size, int weight) {
        this.role = role;
        this.size = size;
        this.weight = weight;
    }
}

final class TextStyles {
    static TextStyle title(int size) {
        return new TextStyle("title", size, 600);
    }

    static TextStyle body(int size, int weight) {
        return new TextStyle("text", size, weight);
    }
}

final class TextBlocks {
    static void show(String text, Modifier modifier, long color, long fontSize, long letterSpacing, Object fontWeight,
                     long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style,
                     Composer composer, int changed, int changed1, int defaults) {
        Ui.node(composer, style == null ? "text" : style.role, modifier, text, null, true, null, null, null);
    }
}
