package unnamed

import android.app.NotificationManager
import android.content.Context

/** The photo backup's notice: "Envoi de vos photos dans votre coffre" (id 7, see EnvoiDeFond). */
object SuiviSynchro {
    /** The background run is over: its notice goes. */
    fun signalerFin(context: Context) {
        context.getSystemService(NotificationManager::class.java)?.cancel(7)
    }
}
