package unnamed;

/** Stands in for material icons under the name some screens give them (placeholders that name themselves). */
public final class Select {
    public static IconVector selectIcon() {
        return new IconVector("CheckCircle");
    }
}
