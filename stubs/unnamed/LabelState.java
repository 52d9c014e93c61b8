package unnamed;

/** Stands in for compose foundation's OffsetProvider (where a text selection handle sits); nothing here reads it. */
public interface LabelState {
}
