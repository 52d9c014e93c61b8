package unnamed;

/** Stands in for Color.Unspecified's packed value. */
public final class Colors {
    public static final long UNSPECIFIED = 16L;
}
