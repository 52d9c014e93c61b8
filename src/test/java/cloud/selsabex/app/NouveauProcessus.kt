package cloud.selsabex.app

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import unnamed.AudioRouteManager
import unnamed.AutoBackupSettings
import unnamed.Gestionnaire
import unnamed.ItemList
import unnamed.MediaTrashManager
import unnamed.PendingUploadManager
import unnamed.SelsabexRepository
import unnamed.UiNode
import unnamed.UpdateManager

/** The app's per-process singletons go, as when Android starts the app again. */
object NouveauProcessus {
    @JvmStatic
    fun commencer() {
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

/** Runs the main looper, while the bridge works on its own threads, until the screen shows cle (a tag or a text). */
fun UiNode.attendre(cle: String) {
    val limite = System.currentTimeMillis() + 20_000
    while (find(cle) == null) {
        check(System.currentTimeMillis() < limite) { "$cle absent :\n" + dump() }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Taps cle, then waits for puis. */
fun UiNode.touche(cle: String, puis: String) {
    assertTrue(cle, find(cle).click())
    attendre(puis)
}

/** Runs the main looper until the screen no longer shows cle. */
fun UiNode.sans(cle: String) {
    val limite = System.currentTimeMillis() + 20_000
    while (find(cle) != null) {
        check(System.currentTimeMillis() < limite) { "$cle encore là :\n" + dump() }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Signs this phone up on the sign-up screen, then waits for puis. */
fun UiNode.inscrire(email: String, adresse: String, puis: String, motDePasse: String = "correct cheval") {
    attendre("inscription-valider")
    find("inscription-email").type(email)
    find("inscription-serveur").type(adresse)
    find("inscription-mot-de-passe").type(motDePasse)
    touche("inscription-valider", puis)
}
