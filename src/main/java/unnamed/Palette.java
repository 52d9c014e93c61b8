package unnamed;

/** The app's colours (ARGB) that its screens pass to texts. */
public final class Palette {
    public static final Palette DEFAULT = new Palette(0xFF6B6B6BL);

    /** Secondary texts: captions, the version line. */
    public final long mutedText;

    public Palette(long mutedText) {
        this.mutedText = mutedText;
    }
}
