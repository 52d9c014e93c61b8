package unnamed;

/** Stands in for material icons under the name some screens give them (placeholders that name themselves). */
public final class Move {
    public static final IconVector moveIcon = new IconVector("DriveFileMove");
}
