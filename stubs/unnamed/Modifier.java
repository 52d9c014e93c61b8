package unnamed;

/**
 * Stands in for compose-ui's Modifier: a chain of elements. Only what the node tree records is
 * kept (test tag, semantics, click and value handlers); sizes, paddings and drawing pass through.
 * Build chains with {@link Modifiers}.
 */
public interface Modifier {
    /** Each element is {kind, first, second}; see Modifiers. */
    Object[][] elements();

    default Modifier then(Modifier other) {
        return Modifiers.join(this, other);
    }
}
