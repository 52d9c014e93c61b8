package unnamed;

/** Stands in for compose foundation's Arrangement alignment (which way spaced items lean); nothing is laid out. */
public final class AlignmentChoice {
    public final byte kind;

    public AlignmentChoice(byte kind) {
        this.kind = kind;
    }
}
