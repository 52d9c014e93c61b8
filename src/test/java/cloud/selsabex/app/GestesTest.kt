/*
 * Drives the Files tab's gesture flows in a Robolectric MainActivity against a local vault server
 * that keeps its data in a temporary folder. Each test calls fichiers to sign up and create
 * folders through the repository's client, then uses geste to long-press an item, pick the gesture
 * and answer the dialog that opens. Results are checked on the screen and, through the same
 * client, on the server. Screen changes that finish off the main thread are polled by attendreQue,
 * which runs the main looper between checks.
 */
package cloud.selsabex.app

import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import unnamed.SelsabexRepository
import unnamed.UiNode

/** The Files tab's gestures from the phone: rename, move (the folder picker), trash (confirmed), the trash screen's restore. */
@RunWith(RobolectricTestRunner::class)
class GestesTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own temporary folder and
     * its own server.
     */
    private val dossier = Files.createTempDirectory("coffre")
    /**
     * Port 0 lets a free port be chosen; the tests build the server's address from serveur.port().
     */
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private lateinit var ecran: UiNode
    private lateinit var depot: SelsabexRepository

    @After
    fun fin() {
        // The process state is reset first, then the server is stopped before the folder it serves
        // from is deleted.
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Signs up, makes the folders at the vault's root and shows the Files tab. */
    private fun fichiers(vararg dossiers: String) {
        // setup() takes the activity through create, start and resume, so the UI exists before
        // sign-up.
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ecran = UiNode.of(activite)
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "onglet-fichiers")
        depot = SelsabexRepository.instance(activite)
        // The folders are made through the client rather than the UI, and runBlocking returns only
        // once the server has each one. Calling fichiers with no names would fail on
        // dossiers.last() below, so each caller passes at least one.
        runBlocking { for (d in dossiers) depot.client!!.creerDossier(null, d) }
        // Waiting for the key of the last folder made holds the test until the tab's listing has
        // caught up with the creations.
        ecran.touche("onglet-fichiers", "dossier-" + dossiers.last())
    }

    private fun geste(element: String, geste: String, puis: String) {
        // The long press opens the gesture menu; the assertion fails if the element takes no long
        // click.
        assertTrue(ecran.find(element).longClick())
        ecran.attendre(geste)
        ecran.touche(geste, puis)
    }

    private fun tape(cle: String, texte: String) {
        assertTrue(ecran.find(cle).type(texte))
        // Idling the main looper lets the typed text reach the dialog's state before the next tap
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun attendreQue(condition: () -> Boolean) {
        // Polls for at most 20 s, sleeping 10 ms between checks; on timeout the failure message is
        // the screen dump.
        val limite = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < limite) { ecran.dump() }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun renommerRefuseUnNomVide() {
        fichiers("Vacances")
        geste("dossier-Vacances", "geste-renommer", "renommer-nom")
        // A name of only spaces counts as empty: the dialog stays open and shows its message, and
        // the next entry is typed into the same field.
        tape("renommer-nom", "  ")
        ecran.touche("renommer-valider", "Donnez-lui un nom.")
        tape("renommer-nom", "Été 2024")
        ecran.touche("renommer-valider", "dossier-Été 2024")
        assertNull(ecran.find("renommer-dialogue"))
        assertNull(ecran.find("dossier-Vacances"))
    }

    @Test
    fun deplacerDansUnAutreDossier() {
        fichiers("Vacances", "Archives")
        geste("dossier-Vacances", "geste-deplacer", "destination-Archives")
        // The picker opens at the root, where Vacances already lies; it offers Archives but not
        // the folder being moved, and confirming stays disabled until another folder is opened.
        assertNull(ecran.find("destination-Vacances"))
        assertNotNull(ecran.find("« Vacances » est déjà dans ce dossier. Ouvrez celui où le ranger."))
        assertFalse(ecran.find("choix-valider").enabled())
        ecran.touche("destination-Archives", "Ranger ici, dans « Archives ».")
        // The button's enabled state can lag behind the tap, hence the poll.
        attendreQue { ecran.find("choix-valider").enabled() }
        ecran.touche("choix-valider", "dossier-Archives")
        // The move counts as done only when the folder has left the root and the dialog has
        // closed.
        attendreQue { ecran.find("dossier-Vacances") == null && ecran.find("deplacer-dialogue") == null }
        ecran.touche("dossier-Archives", "dossier-Vacances")
    }

    @Test
    fun corbeilleConfirmeeOuAnnulee() {
        fichiers("Vacances", "Notes", "Archives")
        geste("dossier-Vacances", "geste-corbeille", "Mettre « Vacances » à la corbeille ?")
        ecran.touche("annuler", "dossier-Vacances")
        attendreQue { ecran.find("confirmation") == null }
        // Cancelling must leave nothing in the server's trash listing.
        assertEquals(0, runBlocking { depot.client!!.corbeille(null, true) }.elements.size)
        geste("dossier-Vacances", "geste-corbeille", "confirmer")
        ecran.touche("confirmer", "dossier-Archives")
        attendreQue { ecran.find("dossier-Vacances") == null }
        assertEquals(listOf("Vacances"), runBlocking { depot.client!!.corbeille(null, true) }.elements.map { it.nom })
        // Long-pressing Archives starts the selection with Archives in it, so tapping Notes makes
        // two; with Vacances already trashed, the vault is then empty and the trash holds three.
        geste("dossier-Archives", "geste-selectionner", "selection-corbeille")
        ecran.touche("dossier-Notes", "2 sélectionné(s)")
        ecran.touche("selection-corbeille", "Mettre ces 2 éléments à la corbeille ?")
        ecran.touche("confirmer", "Votre coffre est vide.")
        assertNull(ecran.find("selection-corbeille"))
        assertEquals(3, runBlocking { depot.client!!.corbeille(null, true) }.elements.size)
    }

    @Test
    fun laCorbeilleListeEtRestaure() {
        fichiers("Archives")
        runBlocking {
            // single() fails unless exactly one folder is at the root, which fichiers("Archives")
            // ensures.
            val archives = depot.client!!.dossier(null, true).dossiers.single().id
            val vacances = depot.client!!.creerDossier(archives, "Vacances")
            depot.client!!.mettreALaCorbeille(archives, listOf(vacances))
        }
        // Vacances was made inside Archives and trashed by the client, so the trash screen lists
        // it; restoring it empties the trash and puts it back inside Archives.
        ecran.touche("corbeille", "jete-Vacances")
        ecran.touche("jete-Vacances-restaurer", "La corbeille est vide.")
        ecran.touche("retour", "dossier-Archives")
        ecran.touche("dossier-Archives", "dossier-Vacances")
    }
}
