/*
 * Shared AbstractAction instance whose string form is the fixed text Idle().
 */
package unnamed;

public final class IdleState extends AbstractAction {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
