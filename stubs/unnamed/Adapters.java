package unnamed;

/** Stands in for androidx.activity EdgeToEdge's per-process window adapter. */
public final class Adapters {
    public static WindowAdapter adapter;

    private Adapters() {
    }
}
