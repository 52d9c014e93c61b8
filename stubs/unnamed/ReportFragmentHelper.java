/*
 * Unlike androidx.lifecycle, this adds no reporting fragment, so only the pre and post activity
 * callbacks feed the registry; Android calls those from API 29, so older devices get no events.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for androidx.lifecycle ReportFragment.injectIfNeededIn: from then on the activity's
 * own callbacks drive its LifecycleRegistry (ON_START after onStart, ON_PAUSE before onPause...).
 */
public final class ReportFragmentHelper extends EmptyLifecycleCallbacks {
    private final LifecycleRegistry registry;

    private ReportFragmentHelper(LifecycleRegistry registry) {
        this.registry = registry;
    }

    public static void injectIfNeeded(BaseActivity activity) {
        activity.registerActivityLifecycleCallbacks(new ReportFragmentHelper(activity.lifecycleRegistry));
    }

    @Override public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override public void onActivityPostStarted(Activity activity) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override public void onActivityPostResumed(Activity activity) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override public void onActivityPrePaused(Activity activity) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override public void onActivityPreStopped(Activity activity) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
    }

    @Override public void onActivityPreDestroyed(Activity activity) {
        registry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
    }
}
