package unnamed;

/** Stands in for compose-ui's FontFamily (the default one); nothing is drawn. */
public final class FontSet {
    public static final FontSet DEFAULT = new FontSet();
}
