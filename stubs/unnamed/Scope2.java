package unnamed;

/** Stands in for compose foundation's ColumnScope, handed to a column's content. */
public final class Scope2 {
    public static final Scope2 INSTANCE = new Scope2();
}
