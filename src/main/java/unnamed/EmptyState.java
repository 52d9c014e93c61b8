/*
 * Subclass of BaseState that declares no members of its own.
 */
package unnamed;

public final class EmptyState extends BaseState {
}
