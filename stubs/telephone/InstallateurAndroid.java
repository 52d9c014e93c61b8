package telephone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

/**
 * Stands in for the system installer's answer to a committed session. Robolectric's PackageInstaller
 * reports success at once with no status; Android, for an app that installs its own update, first
 * answers STATUS_PENDING_USER_ACTION with the intent of its confirmation screen, then, once the user
 * has answered that confirmation (the phone's accepte / refuse), STATUS_SUCCESS or
 * STATUS_FAILURE_ABORTED, each to the status receiver the session was committed with.
 */
@Implements(PackageInstaller.Session.class)
public class InstallateurAndroid extends ShadowPackageInstaller.ShadowSession {
    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        Intent confirmation = new Intent(PackageInstaller.ACTION_CONFIRM_INSTALL);
        envoyer(statusReceiver, PackageInstaller.STATUS_PENDING_USER_ACTION, confirmation);
        ConfirmationSysteme.ouvrir("Voulez-vous installer cette mise à jour de l'application ?", accepte ->
                envoyer(statusReceiver, accepte ? PackageInstaller.STATUS_SUCCESS : PackageInstaller.STATUS_FAILURE_ABORTED, null));
    }

    private static void envoyer(IntentSender receveur, int statut, Intent confirmation) {
        Context app = RuntimeEnvironment.getApplication();
        Intent resultat = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, statut)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, app.getPackageName());
        if (confirmation != null) {
            resultat.putExtra(Intent.EXTRA_INTENT, confirmation);
        }
        try {
            receveur.sendIntent(app, 0, resultat, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
    }
}
