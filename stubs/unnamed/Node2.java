package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stands in for compose-foundation's CombinedClickableNode (Node2) as ToggleNodeElement
 * (CombinedClickableElement) creates and updates it (its click, long-click action and role), with
 * the semantics Role (Transform, equal by value); its semantics invalidation is Invalidator's.
 */
public final class Node2 extends Node3 {
    boolean needsUpdate;
    boolean initialized;
    boolean pressed;
    Function0<Object> currentAction;
    Function0<Object> onClick;
    Transform role;
    int semanticsVersion;

    Node2(Function0<Object> onClick, Function0<Object> onLongClick, Transform role) {
        this.onClick = onClick;
        this.currentAction = onLongClick;
        this.role = role;
    }

    /** disposeInteractions: a press under way is forgotten. */
    void resetState() {
        pressed = false;
    }

    /** updateCommon: the parts ToggleNodeElement passes on (the role and the click). */
    void update(Object interactionSource, Object indication, boolean enabled, boolean focusable, String label, Transform role, Function0<Object> onClick) {
        this.role = role;
        this.onClick = onClick;
        this.initialized = true;
    }

    /** resetPointerInputHandler. */
    void refresh(boolean forLongPress) {
        pressed = false;
    }
}

final class Transform {
    final int value;

    Transform(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Transform && ((Transform) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
