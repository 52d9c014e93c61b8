package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for compose-ui's Layout() pieces under the names SettingsSectionLambda gives them
 * (Alignment.CenterVertically, Arrangement.spacedBy, Modifier.testTag and toggleable); its row's
 * setters, node constructor and measure policy are NodeUpdater's and LayoutPolicies.java's.
 */
public final class RowLayoutPieces {
    private RowLayoutPieces() {
    }
}

final class JobKey {
    static final BorderKey centerVertically = new BorderKey();
}

/** Alignment.Vertical. */
final class BorderKey {
}

/** Arrangement.spacedBy(space) (the lambda says its alignment); nothing is measured. */
final class SpacedAligned {
    SpacedAligned(float space, boolean rtlMirror, AlignmentLambda alignment) {
    }
}

/** The spacing's alignment lambda (a merged lambda class: kind is its tag). */
final class AlignmentLambda {
    AlignmentLambda(byte kind) {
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
