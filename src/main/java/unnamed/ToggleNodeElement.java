/*
 * Modifier element that configures a CombinedClickableNode from two callbacks and a role. create
 * builds a fresh node, and update rewrites an existing one and refreshes it when needed. Equality
 * compares the role by value and both callbacks by identity.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class ToggleNodeElement extends ModifierNodeElement {
    public final Role role;
    public final Function0<Object> onAction;
    public final Function0<Object> offAction;

    public ToggleNodeElement(
            Function0<Object> onAction,
            Function0<Object> offAction,
            Role role) {
        this.role = role;

        this.onAction = onAction;
        this.offAction = offAction;
    }

    @Override
    public final Node3 create() {
        final CombinedClickableNode node = new CombinedClickableNode(onAction, offAction, role);
        return node;
    }

    @Override
    public final void update(Node3 node_) {
        final CombinedClickableNode node = (CombinedClickableNode) node_;
        boolean invalidateSemantics = false;
        node.needsUpdate = true;
        // Only a switch between having and not having an off action, not a swap of one action for
        // another, resets and invalidates the node.
        if (node.currentAction == null != (offAction == null)) {
            node.resetState();
            Invalidator.invalidate(node);
            invalidateSemantics = true;
        }
        node.currentAction = offAction;
        // A node that has not been initialized also gets both refreshes below.
        if (!node.initialized) {
            invalidateSemantics = true;
        }
        node.update(null, null, true, true, null, role, onAction);
        if (invalidateSemantics) {
            node.refresh(false);
            node.refresh(true);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ToggleNodeElement otherElement = (ToggleNodeElement) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(role, otherElement.role)) {
            return false;
        }
        if (onAction != otherElement.onAction) return false;
        return offAction == otherElement.offAction;
    }

    @Override
    public final int hashCode() {
        // onAction is hashed without a null check, so it must be non-null; a null role or a null
        // offAction contributes 0.
        final int result = ((1231 * 31 + 1231) * 961 + (role != null ? Integer.hashCode(role.value) : 0)) * 31;
        final int result2 = (onAction.hashCode() + result) * 961;
        return (result2 + ((offAction != null) ? offAction.hashCode() : 0)) * 961 + 1231;
    }
}
