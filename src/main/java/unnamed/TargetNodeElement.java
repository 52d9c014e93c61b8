/*
 * Modifier element that creates a Node holding a target callback. On update, it swaps the new
 * callback into the existing node instead of creating another.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class TargetNodeElement extends ModifierNodeElement {
    public final Function0<Object> target;

    public TargetNodeElement(Function0<Object> target) {
        this.target = target;
    }

    @Override
    public final Node3 create() {
        return new Node(target);
    }

    @Override
    public final int hashCode() {
        return target.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality uses the callback's reference identity, so elements are equal only when they
        // share one function object.
        return (other instanceof TargetNodeElement) && target == ((TargetNodeElement) other).target;
    }

    @Override
    public final void update(Node3 node) {
        ((Node) node).target = target;
    }
}
