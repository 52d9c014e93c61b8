package unnamed;

import java.util.ArrayList;

/**
 * Stands in for androidx.startup AppInitializer: the process's start-up initializers. Each one
 * added is run at once, and only the first time it is added.
 */
public final class Startup {
    public static final Startup instance = new Startup();

    public final ArrayList<InitListener> listeners = new ArrayList<InitListener>() {
        @Override
        public boolean add(InitListener listener) {
            if (contains(listener)) {
                return false;
            }
            super.add(listener);
            listener.create();
            return true;
        }
    };

    private Startup() {
    }
}
