package unnamed;

/** Stands in for compose-ui's TextStyle: its size (sp) and weight only; nothing is drawn. */
public final class TextAppearance {
    public final int size;
    public final int weight;

    public TextAppearance(int size, int weight) {
        this.size = size;
        this.weight = weight;
    }
}
