package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for androidx.lifecycle ProcessLifecycleOwner: the lifecycle of the whole app, driven
 * by LifecycleCallbacks and ResumeStartCallbacks. It is paused and stopped 700 ms after the last
 * activity pauses, so a rotation does not count as leaving the app.
 */
public final class AppLifecycleTracker implements LifecycleOwner {
    public static final AppLifecycleTracker instance = new AppLifecycleTracker();

    public int startedCount;
    public int resumedCount;
    /** Set while a pause has been sent (or before the first resume). */
    public boolean pauseSent = true;
    /** Set while a stop has been sent (or before the first start). */
    public boolean stopSent = true;
    public Handler handler;
    public final LifecycleRegistry registry = new LifecycleRegistry(this, true);
    public final Runnable delayedStopRunnable = () -> {
        if (resumedCount == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (startedCount == 0 && pauseSent) {
            registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            stopSent = true;
        }
    };

    private AppLifecycleTracker() {
    }

    void attach(Context context) {
        handler = new Handler(Looper.getMainLooper());
        registry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }
}
