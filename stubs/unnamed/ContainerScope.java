package unnamed;

/** Stands in for compose foundation's BoxScope, handed to a box's content. */
public final class ContainerScope {
    public static final ContainerScope INSTANCE = new ContainerScope();
}
