package unnamed;

/** Stands in for compose foundation's ColumnScope, handed to a column's content. */
public final class ColumnScope {
    public static final ColumnScope INSTANCE = new ColumnScope();
}
