/*
 * Receives the package installer's status broadcast and reports it to the shared UpdateManager.
 * Success sets Installed. A user abort deletes the update directory and sets a cancelled state.
 * Pending user action stores the installer's confirmation intent, and any other status is logged,
 * deletes the directory and sets an error state.
 */
package cloud.selsabex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;

import unnamed.IntentExtras;
import unnamed.UpdateManager;
import unnamed.UpdateState;
import unnamed.Installed;
import unnamed.InstallCancelled;

public final class ResultatDInstallation extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      // Both calls are null checks that throw on a null argument.
      context.getClass();
      intent.getClass();
      UpdateManager updateManager = UpdateManager.factory.get(context);
      File updateDir = updateManager.updateDir;
      // A missing status reads as STATUS_FAILURE and goes to the failure branch, while the log line
      // reads it as -1.
      switch (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
         case PackageInstaller.STATUS_SUCCESS:
            // On success the update directory is not deleted.
            updateManager.setState(Installed.INSTANCE);
            return;
         case PackageInstaller.STATUS_FAILURE_ABORTED:
            FilesKt.deleteRecursively(updateDir);
            updateManager.setState(new InstallCancelled("Installation annulée. Vous pouvez y revenir quand vous voulez."));
            return;
         case PackageInstaller.STATUS_PENDING_USER_ACTION:
            // The installer needs the user's confirmation; keep its intent.
            Object extra;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
               // API 34+ uses the typed lookup; older versions check the type by hand.
               extra = IntentExtras.getParcelable(intent, Intent.EXTRA_INTENT, Intent.class);
            } else {
               extra = intent.getParcelableExtra(Intent.EXTRA_INTENT);
               if (!Intent.class.isInstance(extra)) {
                  extra = null;
               }
            }

            // If the intent extra is missing or is not an `Intent`, null is stored.
            updateManager.pendingResult.setValue((Intent)extra);
            return;
         default:
            Log.w("Selsabex", "installeur : statut " + intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1));
            FilesKt.deleteRecursively(updateDir);
            updateManager.setState(new UpdateState.Error("Android n'a pas pu installer cette version.", true));
      }
   }
}
