package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for androidx.activity OnBackPressedDispatcher: the last callback added takes the back press. */
public final class OnBackPressedDispatcher {
    private final List<Runnable> callbacks = new ArrayList<>();

    public void add(Runnable callback) {
        callbacks.add(callback);
    }

    public void remove(Runnable callback) {
        callbacks.remove(callback);
    }

    /** False when no callback took it. */
    public boolean onBackPressed() {
        if (callbacks.isEmpty()) {
            return false;
        }
        callbacks.get(callbacks.size() - 1).run();
        return true;
    }
}
