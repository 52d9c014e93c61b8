package unnamed;

/** Stands in for compose foundation's BoxScope, handed to a box's content. */
public final class BoxScope {
    public static final BoxScope INSTANCE = new BoxScope();
}
