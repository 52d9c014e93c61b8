package cloud.selsabex.app;

import android.app.Application;

import unnamed.InitListener;
import unnamed.Startup;

/**
 * Adds an init listener to the shared startup instance on each process start.
 */
public final class SelsabexApp extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
      Startup.instance.listeners.add(new InitListener(this));
   }
}
