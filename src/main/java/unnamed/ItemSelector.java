/*
 * Holds a SourceFactory made from an ItemSource together with the index array exactly as passed.
 */
package unnamed;

public final class ItemSelector {
    public final SourceFactory reader;
    public final int[] indices;

    public ItemSelector(ItemSource input, int[] indices, byte tag) {
        this.reader = SourceFactory.from(input);
        this.indices = indices;
    }
}
