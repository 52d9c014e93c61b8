package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stands in for compose-ui's ModifierNodeElement: a modifier element that creates its node
 * (Node3, Modifier.Node) once and later updates the node in place. TargetNodeElement's node is Node.
 */
public abstract class ModifierNodeElement {
    public abstract Node3 create();

    public abstract void update(Node3 node);
}

/** Modifier.Node. */
abstract class Node3 {
}

/** The node of TargetNodeElement: the action it calls. */
final class Node extends Node3 {
    Function0<Object> target;

    Node(Function0<Object> target) {
        this.target = target;
    }
}
