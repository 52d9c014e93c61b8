package unnamed;

import android.view.View;

import cloud.selsabex.app.R;

/** Stands in for static helpers of several androidx libraries; MainActivity's is ViewTreeSavedStateRegistryOwner.get. */
public final class Ensure {
    private Ensure() {
    }

    public static Object findSavedStateOwner(View view) {
        return ViewTreeLifecycleOwner.find(view, R.id.view_tree_saved_state_registry_owner);
    }

    /** The Share icon. */
    public static IconVector icon() {
        return new IconVector("Share");
    }
}
