package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stands in for compose-ui's Layout() pieces under the names SettingsSectionLambda gives them
 * (ComposeUiNode's setters and constructor, Updater.set, Alignment.CenterVertically, the row's
 * measure policy with Arrangement.spacedBy), on NodeUpdater's: a policy only says the node is a row.
 */
public final class RowLayoutPieces {
    private RowLayoutPieces() {
    }
}

final class JobKey {
    static final BorderKey centerVertically = new BorderKey();
    static final Function2<UiNode, Object, kotlin.Unit> setPolicy = UiDefaults.SET_MEASURE_POLICY;
    static final Function2<UiNode, Object, kotlin.Unit> setLocals = UiDefaults.SET_LOCAL_MAP;
    static final Function2<UiNode, Integer, kotlin.Unit> setKeyHash = UiDefaults.SET_KEY_HASH;
    static final Function2<UiNode, Modifier, kotlin.Unit> setModifier = UiDefaults.SET_MODIFIER;
}

/** Alignment.Vertical. */
final class BorderKey {
}

/** Arrangement.spacedBy(space) (the Shape says its alignment); nothing is measured. */
final class Stroke {
    Stroke(float space, boolean rtlMirror, Shape alignment) {
    }
}

final class Shape {
    Shape(byte kind) {
    }
}

/** rowMeasurePolicy(arrangement, alignment). */
final class BorderModifier extends MeasurePolicy {
    BorderModifier() {
        super("row");
    }
}

final class BorderBuilders {
    static BorderModifier build(Stroke arrangement, BorderKey alignment, Composer composer, int changed) {
        return new BorderModifier();
    }
}

final class LayoutNodes {
    static final Function0<UiNode> factory = UiNode.CONSTRUCTOR;
}

final class Updaters {
    static <T> void set(Function2<UiNode, T, kotlin.Unit> setter, Composer composer, T value) {
        NodeUpdater.set(setter, composer, value);
    }

    static void updateKeyHash(Composer composer) {
        NodeUpdater.commitPending(composer);
    }
}

/** Modifier.testTag. */
final class TestTags {
    static Modifier tag(Modifier modifier, String tag) {
        return Modifiers.testTag(modifier, tag);
    }
}

/** Modifier.toggleable(value, role, onValueChange). */
final class SwitchItems {
    static Modifier toggleable(Modifier modifier, boolean value, Role role, Function1<Object, Object> onValueChange) {
        return Modifiers.toggleable(modifier, value, onValueChange);
    }
}
