package unnamed;

/**
 * Stands in for the base class that EmptyState extends. The first commit names it nowhere else,
 * so what it is cannot be told; nothing calls a member of it, so it has none.
 */
public abstract class BaseState {
}
