package cloud.selsabex.app

import unnamed.AutoBackupSettings
import unnamed.Gestionnaire
import unnamed.ItemList
import unnamed.SelsabexRepository
import unnamed.UpdateManager

/** The app's per-process singletons go, as when Android starts the app again. */
object NouveauProcessus {
    @JvmStatic
    fun commencer() {
        for (c in listOf(SelsabexRepository::class.java, Gestionnaire::class.java, ItemList::class.java, UpdateManager::class.java, AutoBackupSettings::class.java)) {
            for (f in c.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers) && f.type == c) {
                    f.isAccessible = true
                    f.set(null, null)
                }
            }
        }
    }
}
