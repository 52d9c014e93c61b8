package telephone

import org.robolectric.android.controller.ActivityController
import unnamed.AudioRouteManager
import unnamed.AutoBackupSettings
import unnamed.Gestionnaire
import unnamed.ItemList
import unnamed.MediaTrashManager
import unnamed.PendingUploadManager
import unnamed.SelsabexRepository
import unnamed.UpdateManager

/**
 * Stands in for Android ending the app's process: its activity, if one is open, ends with it, and the
 * app's per-process singletons go, as when Android starts the app again. Its files, settings and the
 * Keystore's keys stay. The phone's `redemarre` and the tests call it.
 */
object NouveauProcessus {
    @JvmStatic
    @JvmOverloads
    fun commencer(activite: ActivityController<*>? = null) {
        activite?.pause()?.stop()?.destroy()
        for (c in listOf(SelsabexRepository::class.java, Gestionnaire::class.java, ItemList::class.java, UpdateManager::class.java, AutoBackupSettings::class.java, AudioRouteManager::class.java, PendingUploadManager::class.java, MediaTrashManager::class.java)) {
            for (f in c.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers) && f.type == c) {
                    f.isAccessible = true
                    f.set(null, null)
                }
            }
        }
    }
}
