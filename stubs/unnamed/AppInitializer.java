package unnamed;

import java.util.ArrayList;

/**
 * Stands in for androidx.startup AppInitializer: the process's start-up initializers. Each one
 * added is run at once, and only the first time it is added.
 */
public final class AppInitializer {
    public static final AppInitializer instance = new AppInitializer();

    public final ArrayList<ProcessLifecycleInitializer> listeners = new ArrayList<ProcessLifecycleInitializer>() {
        @Override
        public boolean add(ProcessLifecycleInitializer listener) {
            if (contains(listener)) {
                return false;
            }
            super.add(listener);
            listener.create();
            return true;
        }
    };

    private AppInitializer() {
    }
}
