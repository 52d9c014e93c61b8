package cloud.selsabex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;

import unnamed.IntentExtras;
import unnamed.UpdateManager;
import unnamed.UpdateState;
import unnamed.VersionOne;
import unnamed.VersionTwo;

/**
 * Handles PackageInstaller status broadcasts for an update install.
 */
public final class ResultatDInstallation extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      context.getClass();
      intent.getClass();
      UpdateManager updateManager = UpdateManager.factory.get(context);
      File updateDir = updateManager.updateDir;
      // Status 0 is success and 3 is aborted. A missing status reads as 1 and goes to the failure
      // branch, while the log line reads it as -1.
      switch (intent.getIntExtra("android.content.pm.extra.STATUS", 1)) {
         case 0:
            updateManager.setState(VersionOne.INSTANCE);
            return;
         case 3:
            // On abort or failure, the update directory is deleted before the state changes.
            FilesKt.deleteRecursively(updateDir);
            updateManager.setState(new VersionTwo("Installation annulée. Vous pouvez y revenir quand vous voulez."));
            return;
         case -1:
            // The installer needs the user's confirmation; keep its intent.
            Object extra;
            if (Build.VERSION.SDK_INT >= 34) {
               extra = IntentExtras.getParcelable(intent, "android.intent.extra.INTENT", Intent.class);
            } else {
               extra = intent.getParcelableExtra("android.intent.extra.INTENT");
               if (!Intent.class.isInstance(extra)) {
                  extra = null;
               }
            }

            // Set to null if the extra is missing or is not an Intent.
            updateManager.pendingResult.setValue((Intent)extra);
            return;
         default:
            Log.w("Selsabex", "installeur : statut " + intent.getIntExtra("android.content.pm.extra.STATUS", -1));
            FilesKt.deleteRecursively(updateDir);
            updateManager.setState(new UpdateState.Error("Android n'a pas pu installer cette version.", true));
      }
   }
}
