package unnamed;

/** Stands in for compose foundation's Arrangement.spacedBy(space.dp): nothing is laid out, it only keeps its values. */
public final class SpacedArrangement {
    public final float space;
    public final boolean rtlMirror;
    public final AlignmentChoice alignment;

    public SpacedArrangement(float space, boolean rtlMirror, AlignmentChoice alignment) {
        this.space = space;
        this.rtlMirror = rtlMirror;
        this.alignment = alignment;
    }
}
