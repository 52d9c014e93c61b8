package unnamed;

/** Stands in for media3's Id3Frame: an ID3 frame known by its four-letter id. */
public abstract class Id3Frame {
    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }
}
