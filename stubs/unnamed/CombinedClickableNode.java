package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stands in for compose-foundation's CombinedClickableNode as ToggleNodeElement
 * (CombinedClickableElement) creates and updates it (its click, long-click action and role), with
 * the semantics Role (equal by value); its semantics invalidation is Invalidator's.
 */
public final class CombinedClickableNode extends Node3 {
    boolean needsUpdate;
    boolean initialized;
    boolean pressed;
    Function0<Object> currentAction;
    Function0<Object> onClick;
    Role role;
    int semanticsVersion;

    CombinedClickableNode(Function0<Object> onClick, Function0<Object> onLongClick, Role role) {
        this.onClick = onClick;
        this.currentAction = onLongClick;
        this.role = role;
    }

    /** disposeInteractions: a press under way is forgotten. */
    void resetState() {
        pressed = false;
    }

    /** updateCommon: the parts ToggleNodeElement passes on (the role and the click). */
    void update(Object interactionSource, Object indication, boolean enabled, boolean focusable, String label, Role role, Function0<Object> onClick) {
        this.role = role;
        this.onClick = onClick;
        this.initialized = true;
    }

    /** resetPointerInputHandler. */
    void refresh(boolean forLongPress) {
        pressed = false;
    }
}

final class Role {
    final int value;

    Role(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Role && ((Role) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
