package cloud.selsabex.app

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import unnamed.UiNode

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
