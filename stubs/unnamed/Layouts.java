package unnamed;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function2;

/** Stands in for androidx.activity.compose's layout params for the content view (wrap content). */
public final class Layouts {
    public static final ViewGroup.LayoutParams defaultParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private Layouts() {
    }

    /** SubcomposeLayout of a lazy layout: its content is composed in place (nothing measured). */
    public static void prefetchingLayout(PrefetchState state, Modifier modifier, Function2<Object, Object, Object> content, Composer composer, int changed) {
        content.invoke(composer, 0);
    }

    /** HorizontalDivider, under this name. */
    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed) {
        Strings.divider(modifier, thickness, color, composer, changed);
    }
}
