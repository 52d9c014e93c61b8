package unnamed;

/** Marks the hidden view that edge-to-edge adds to the decor view (its tag is the window adapter). */
public interface AdapterTag {
}
