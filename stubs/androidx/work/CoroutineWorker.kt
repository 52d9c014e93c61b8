// Stand-in for androidx.work.CoroutineWorker (see ListenableWorker.kt).
package androidx.work

import android.app.NotificationManager
import android.content.Context

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    /** The progress last published, Data.EMPTY once cleared. */
    @Volatile
    var progress: Data = Data.EMPTY
        private set

    abstract suspend fun doWork(): Result

    open suspend fun getForegroundInfo(): ForegroundInfo =
        throw IllegalStateException("Not implemented")

    /** Runs in the foreground: its notification is shown until the work ends. */
    suspend fun setForeground(foregroundInfo: ForegroundInfo) {
        applicationContext.getSystemService(NotificationManager::class.java)
            .notify(foregroundInfo.notificationId, foregroundInfo.notification)
        premierPlan = foregroundInfo.notificationId
    }

    suspend fun setProgress(data: Data) {
        progress = data
    }

    /** The foreground notification's id, if the worker went to the foreground. */
    internal var premierPlan: Int? = null
}
