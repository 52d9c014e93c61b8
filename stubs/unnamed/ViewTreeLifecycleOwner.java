package unnamed;

import android.view.View;
import android.view.ViewParent;

import cloud.selsabex.app.R;

/** Stands in for androidx.lifecycle ViewTreeLifecycleOwner: the owner kept in the tag of a view or of its nearest parent. */
public final class ViewTreeLifecycleOwner {
    private ViewTreeLifecycleOwner() {
    }

    public static LifecycleOwner get(View view) {
        return (LifecycleOwner) find(view, R.id.view_tree_lifecycle_owner);
    }

    /** The tag of the view, or else of its nearest parent that has one. */
    static Object find(View view, int key) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            Object tag = ((View) at).getTag(key);
            if (tag != null) {
                return tag;
            }
        }
        return null;
    }
}
