package unnamed;

/** Stands in for compose foundation's ColumnScope, handed to a column's content. */
public final class Scope {
    public static final Scope INSTANCE = new Scope();
}
