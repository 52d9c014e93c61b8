/*
 * Handles the pause and stop side of app-wide lifecycle tracking by decrementing the resumed and
 * started counts on the shared AppLifecycleTracker. The matching increments come from a
 * ResumeStartCallbacks that this class registers on each activity before the activity is created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleCallbacks extends EmptyLifecycleCallbacks {

    final AppLifecycleTracker owner;

    public LifecycleCallbacks(AppLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        activity.registerActivityLifecycleCallbacks(new ResumeStartCallbacks(owner));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleTracker tracker = owner;
        int count = tracker.resumedCount - 1;
        tracker.resumedCount = count;
        // When the last resumed activity pauses, nothing is reported at once. delayedStopRunnable
        // runs after 700 ms unless a later resume removes it first.
        if (count == 0) {
            Handler handler = tracker.handler;
            handler.getClass();
            handler.postDelayed(tracker.delayedStopRunnable, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        AppLifecycleTracker tracker = owner;
        int count = tracker.startedCount - 1;
        tracker.startedCount = count;
        // ON_STOP goes out only when no activity remains started and pauseSent is set.
        if (count == 0 && tracker.pauseSent) {
            tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            tracker.stopSent = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
    }
}
