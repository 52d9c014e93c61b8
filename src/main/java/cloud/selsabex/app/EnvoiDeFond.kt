package cloud.selsabex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import unnamed.EtatDefinitif
import unnamed.Gestionnaire
import unnamed.SuiviSynchro

/**
 * Travail en arrière-plan qui envoie les photos. Il tourne au premier plan avec une notification
 * silencieuse et se relance tant que l'envoi n'a pas abouti.
 */
class EnvoiDeFond(
    ctx: Context,
    params: WorkerParameters,
) : CoroutineWorker(ctx, params) {
    /**
     * Returns the same notification that doWork sets, so both paths show one notice.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = creerInfoAuPremierPlan()

    override suspend fun doWork(): Result {
        val pont = Gestionnaire.obtenir(applicationContext)
        // Synchro désactivée : rien à faire.
        if (!pont.estActif()) return Result.success()
        // Passage au premier plan ; s'il est refusé, l'envoi se poursuit quand même.
        try { setForeground(creerInfoAuPremierPlan()) } catch (e: Exception) { /* refusé : on continue */ }

        val termine = try {
            pont.executer()
        } finally {
            // Runs even when synchroniser throws, and the exception still propagates afterwards.
            SuiviSynchro.signalerFin(applicationContext)
            // Empty data clears the last progress, so observers see none after the run.
            withContext(NonCancellable) { setProgress(Data.EMPTY) }
        }

        // A definitive state ends as success whatever synchroniser returned, so no retry.
        if (pont.etat.value is EtatDefinitif) return Result.success()
        // Reprise tant que l'envoi n'a pas abouti, dans la limite de cinq essais.
        return if (!termine && runAttemptCount < 5) {
            Result.retry()
        } else {
            // Past the limit the work reports success and is not marked failed.
            Result.success()
        }
    }

    private fun creerInfoAuPremierPlan(): ForegroundInfo {
        val canal = "envoi-des-photos"
        val gestion = applicationContext.getSystemService(NotificationManager::class.java)
        if (gestion.getNotificationChannel(canal) == null) {
            gestion.createNotificationChannel(
                NotificationChannel(canal, "Envoi des photos", NotificationManager.IMPORTANCE_LOW),
            )
        }
        val notification = NotificationCompat.Builder(applicationContext, canal)
            .setContentTitle("Envoi de vos photos dans votre coffre")
            .setContentText("Chaque photo est chiffrée sur ce téléphone avant de partir.")
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // Fixed id 7 makes every run replace the same notification.
        return ForegroundInfo(7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
}
