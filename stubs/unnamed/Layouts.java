package unnamed;

import android.view.ViewGroup;

/** Stands in for androidx.activity.compose's layout params for the content view (wrap content). */
public final class Layouts {
    public static final ViewGroup.LayoutParams defaultParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private Layouts() {
    }
}
