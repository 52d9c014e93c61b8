package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.work.WorkManager

/**
 * The automatic backup's settings, as the settings screen changes them. One switch sends the
 * phone's photos and videos alike: it is the photo engine's (Gestionnaire.actif, "photos.actif").
 */
class AutoBackupSettings(val context: Context) {
    /** Whether automatic backup is on. */
    val active: MutableState<Boolean>
        get() = Gestionnaire.obtenir(context).actif

    fun setPhotosEnabled(enabled: Boolean) {
        Gestionnaire.obtenir(context).definirActif(enabled)
    }

    /** Videos go with the photos, under the same switch. */
    fun setVideosEnabled(enabled: Boolean) {
        setPhotosEnabled(enabled)
    }

    companion object {
        @Volatile
        private var shared: AutoBackupSettings? = null

        fun instance(context: Context): AutoBackupSettings =
            shared ?: synchronized(this) {
                shared ?: AutoBackupSettings(context.applicationContext).also { shared = it }
            }

        /** Cancels the planned periodic backup. */
        fun cancelScheduled() {
            @Suppress("DEPRECATION")
            WorkManager.getInstance().cancelUniqueWork(TRAVAIL_PHOTOS)
        }
    }
}
