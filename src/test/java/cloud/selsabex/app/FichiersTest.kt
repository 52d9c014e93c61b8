package cloud.selsabex.app

import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import unnamed.AutoBackupSettings
import unnamed.FileRoute
import unnamed.Gestionnaire
import unnamed.ItemList
import unnamed.SelsabexRepository
import unnamed.UiNode
import unnamed.UpdateManager

/** The Files tab from the phone: a folder created there is listed and opens; a file put there shows on refresh and opens; back returns. */
@RunWith(RobolectricTestRunner::class)
class FichiersTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private lateinit var ecran: UiNode

    @After
    fun fin() {
        for (c in listOf(SelsabexRepository::class.java, Gestionnaire::class.java, ItemList::class.java, UpdateManager::class.java, AutoBackupSettings::class.java)) {
            for (f in c.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers) && f.type == c) {
                    f.isAccessible = true
                    f.set(null, null)
                }
            }
        }
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    private fun attendre(cle: String) {
        val limite = System.currentTimeMillis() + 20_000
        while (ecran.find(cle) == null) {
            check(System.currentTimeMillis() < limite) { "$cle absent :\n" + ecran.dump() }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun touche(cle: String, puis: String) {
        assertTrue(cle, ecran.find(cle).click())
        attendre(puis)
    }

    @Test
    fun creerUnDossierPuisLOuvrir() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ecran = UiNode.of(activite)
        attendre("inscription-valider")
        ecran.find("inscription-email").type("moi@exemple.fr")
        ecran.find("inscription-serveur").type("127.0.0.1:${serveur.port()}")
        ecran.find("inscription-mot-de-passe").type("correct cheval")
        touche("inscription-valider", "onglet-fichiers")
        touche("onglet-fichiers", "Votre coffre est vide.")
        touche("nouveau-dossier", "nouveau-dossier-nom")
        ecran.find("nouveau-dossier-nom").type("Vacances")
        shadowOf(Looper.getMainLooper()).idle()
        touche("nouveau-dossier-creer", "dossier-Vacances")
        assertNull(ecran.find("nouveau-dossier-dialogue"))
        touche("dossier-Vacances", "Ce dossier est vide.")
        assertEquals("Vacances", ecran.find("Vacances").text)
        val depot = SelsabexRepository.instance(activite)
        val source = Files.writeString(dossier.resolve("note.txt"), "bonjour").toString()
        runBlocking { depot.client!!.envoyer((depot.backStack.last() as FileRoute).id, "note.txt", "text/plain", source, 0UL, null, null) }
        touche("rafraichir", "fichier-note.txt")
        touche("fichier-note.txt", "Fermer")
        activite.onBackPressed()
        attendre("fichier-note.txt")
        activite.onBackPressed()
        attendre("dossier-Vacances")
    }
}
