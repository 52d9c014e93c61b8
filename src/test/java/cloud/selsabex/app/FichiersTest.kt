/*
 * Signs up on a fresh activity, creates the folder Vacances from the Files tab and opens it,
 * uploads a file into it through the client, refreshes, opens the file and goes back twice. Each
 * step waits for a tag or text through the screen helpers, and the server and its folder are
 * removed after the test.
 */
package cloud.selsabex.app

import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import unnamed.FileRoute
import unnamed.SelsabexRepository
import unnamed.UiNode

/** The Files tab from the phone: a folder created there is listed and opens; a file put there shows on refresh and opens; back returns. */
@RunWith(RobolectricTestRunner::class)
class FichiersTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private lateinit var ecran: UiNode

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    @Test
    fun creerUnDossierPuisLOuvrir() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ecran = UiNode.of(activite)
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "onglet-fichiers")
        ecran.touche("onglet-fichiers", "Votre coffre est vide.")
        ecran.touche("nouveau-dossier", "nouveau-dossier-nom")
        ecran.find("nouveau-dossier-nom").type("Vacances")
        // The main looper is run once after typing, so the name is handled before the create tap.
        shadowOf(Looper.getMainLooper()).idle()
        ecran.touche("nouveau-dossier-creer", "dossier-Vacances")
        // Creating the folder also closes its dialog.
        assertNull(ecran.find("nouveau-dossier-dialogue"))
        ecran.touche("dossier-Vacances", "Ce dossier est vide.")
        assertEquals("Vacances", ecran.find("Vacances").text)
        val depot = SelsabexRepository.instance(activite)
        val source = Files.writeString(dossier.resolve("note.txt"), "bonjour").toString()
        // The upload goes to the folder on top of the back stack, which is Vacances after it was
        // opened.
        runBlocking { depot.client!!.envoyer((depot.backStack.last() as FileRoute).id, "note.txt", "text/plain", source, 0UL, null, null) }
        // Its row gives its size as the settings do (DateFormats.formatQuota).
        ecran.touche("rafraichir", "note.txt 7 octets")
        ecran.touche("fichier-note.txt", "Fermer")
        // The first back closes the viewer onto the folder's list; the second returns to the root,
        // where Vacances is listed.
        activite.onBackPressed()
        ecran.attendre("fichier-note.txt")
        activite.onBackPressed()
        ecran.attendre("dossier-Vacances")
    }
}
