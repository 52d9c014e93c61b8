package cloud.selsabex.app.pont

import android.content.Context
import android.util.Log
import java.security.KeyStore

/** The bridge's bootstrap: what must hold before Selsabex.nouveau can start the bridge. */
object Amorce {
    /**
     * Says whether the bridge can start on this phone: its secrets need the Android Keystore. Where
     * the platform lacks it (Robolectric), the stand-in is registered first.
     */
    fun lancer(context: Context): Boolean {
        keystore.AndroidKeyStoreStandIn.installIfMissing()
        return try {
            KeyStore.getInstance("AndroidKeyStore").load(null)
            true
        } catch (e: Exception) {
            Log.e("Selsabex", "magasin de clés Android indisponible", e)
            false
        }
    }
}
