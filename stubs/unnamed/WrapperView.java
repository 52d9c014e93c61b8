package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Stands in for the hidden view androidx.activity's edge-to-edge adds to the decor view: it sets the bars up again when the configuration (dark mode) changes. */
public final class WrapperView extends View {
    private final Runnable applier;

    public WrapperView(Runnable applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applier.run();
    }
}
