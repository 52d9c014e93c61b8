package unnamed;

import android.app.Application;

/** Stands in for androidx.lifecycle ProcessLifecycleInitializer: attaches the app's lifecycle to the application. */
public final class ProcessLifecycleInitializer {
    private final Application application;

    public ProcessLifecycleInitializer(Application application) {
        this.application = application;
    }

    void create() {
        AppLifecycleTracker.instance.attach(application);
    }
}
