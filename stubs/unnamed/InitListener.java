package unnamed;

import android.app.Application;

/** Stands in for androidx.lifecycle ProcessLifecycleInitializer: attaches the app's lifecycle to the application. */
public final class InitListener {
    private final Application application;

    public InitListener(Application application) {
        this.application = application;
    }

    void create() {
        AppLifecycleTracker.instance.attach(application);
    }
}
