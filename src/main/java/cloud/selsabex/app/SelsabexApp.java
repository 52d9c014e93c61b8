package cloud.selsabex.app;

import android.app.Application;

import unnamed.AppInitializer;
import unnamed.ProcessLifecycleInitializer;

/**
 * Adds the process lifecycle initializer to the shared app initializer on each process start.
 */
public final class SelsabexApp extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
      AppInitializer.instance.listeners.add(new ProcessLifecycleInitializer(this));
   }
}
