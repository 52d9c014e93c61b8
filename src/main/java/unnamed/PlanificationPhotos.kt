package unnamed

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import cloud.selsabex.app.EnvoiDeFond
import java.util.concurrent.TimeUnit

/** The periodic background backup's unique name. */
const val TRAVAIL_PHOTOS = "photos-periodique"

/**
 * Plans the photo backup in the background as the settings say: every six hours on the network
 * allowed (Wi-Fi only or any), or not at all when the backup is off. A planned work takes the new
 * network (UPDATE, WorkerTask's default kind).
 */
fun planifierSauvegarde(context: Context) {
    val photos = Gestionnaire.obtenir(context)
    val travaux = WorkManager.getInstance(context)
    if (!photos.estActif()) {
        travaux.cancelUniqueWork(TRAVAIL_PHOTOS)
        return
    }
    val reseau = if (photos.wifiSeulement.value) NetworkType.UNMETERED else NetworkType.CONNECTED
    travaux.enqueueUniquePeriodicWork(
        TRAVAIL_PHOTOS,
        ExistingPeriodicWorkPolicy.UPDATE,
        PeriodicWorkRequest.Builder(EnvoiDeFond::class.java, 6, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(reseau).build())
            .build(),
    )
}

/** Stops every background photo backup, running or planned. */
fun stopPhotoWork(context: Context) {
    WorkManager.getInstance(context).cancelAllWorkByTag(EnvoiDeFond::class.java.name)
}
