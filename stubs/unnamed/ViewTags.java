package unnamed;

import java.util.WeakHashMap;

/** Stands in for androidx.core ViewCompat's static map of view tags. */
public final class ViewTags {
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewTags() {
    }
}
