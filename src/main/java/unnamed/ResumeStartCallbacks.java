/*
 * Registered on each activity by LifecycleCallbacks, it raises the shared started and resumed
 * counts after an activity starts or resumes. It sends ON_START or ON_RESUME on the
 * AppLifecycleTracker when the app returns from a stop or pause that was reported earlier.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public final class ResumeStartCallbacks extends EmptyLifecycleCallbacks {

    final AppLifecycleTracker owner;

    public ResumeStartCallbacks(AppLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        AppLifecycleTracker tracker;
        int count = (tracker = owner).startedCount + 1;
        tracker.startedCount = count;
        // ON_START is sent only on the first started activity and only if a stop was reported
        // earlier. stopSent is then cleared so the event is not sent twice.
        if (count == 1 && tracker.stopSent) {
            tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            tracker.stopSent = false;
        }
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        AppLifecycleTracker tracker;
        int count = (tracker = owner).resumedCount + 1;
        tracker.resumedCount = count;
        // On the 0→1 resumed transition, pauseSent chooses between dispatching ON_RESUME and
        // cancelling the delayed runnable posted by onActivityPaused.
        if (count == 1) {
            if (tracker.pauseSent) {
                tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                tracker.pauseSent = false;
                return;
            }
            Handler handler = tracker.handler;
            handler.getClass();
            handler.removeCallbacks(tracker.delayedStopRunnable);
        }
    }
}
