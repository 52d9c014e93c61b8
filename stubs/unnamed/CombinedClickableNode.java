package unnamed;

/**
 * Stands in for compose-foundation's CombinedClickableNode as ToggleNodeElement
 * (CombinedClickableElement) creates and updates it (its click, long-click action and role), with
 * the semantics Role (equal by value); its semantics invalidation is Invalidator's.
 */
public final class CombinedClickableNode extends Node3 {
    boolean needsUpdate;
    boolean initialized;
    boolean pressed;
    ClickAction currentAction;
    ClickAction onClick;
    Role role;
    int semanticsVersion;

    CombinedClickableNode(ClickAction onClick, ClickAction onLongClick, Role role) {
        this.onClick = onClick;
        this.currentAction = onLongClick;
        this.role = role;
    }

    /** disposeInteractions: a press under way is forgotten. */
    void resetState() {
        pressed = false;
    }

    /** updateCommon: the parts ToggleNodeElement passes on (the role and the click). */
    void update(Object interactionSource, Object indication, boolean enabled, boolean focusable, String label, Role role, ClickAction onClick) {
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
