package unnamed;

import java.io.PrintWriter;

/**
 * Stands in for androidx.loader LoaderManager, for the activity's dump. The app starts no
 * loader, so an activity's manager has nothing to list.
 */
public final class LoaderManager {
    private LoaderManager() {
    }

    public static LoaderManager getLoaderManager(BaseActivity owner) {
        return new LoaderManager();
    }

    public void dump(String prefix, PrintWriter writer) {
    }
}
