package unnamed;

/** Stands in for compose foundation's LazyItemScope, handed to each item of a lazy list. */
public final class ItemScope {
    public static final ItemScope INSTANCE = new ItemScope();
}
