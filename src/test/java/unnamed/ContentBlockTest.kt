/*
 * Drives the root Compose screen through a real repository against a local vault server, reading
 * the UI as a text dump of roles, labels, keys and values. JUnit builds a new instance per test,
 * so each test gets a fresh folder, server, activity and repository, and @After stops the server
 * and deletes the folder.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import serveur.ServeurCoffre
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.MagasinMemoire
import uniffi.selsabex_pont.Selsabex

/** The root screen by the account's state, as the phone prints it, against the vault server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentBlockTest {
    private val dossier = Files.createTempDirectory("coffre")
    /**
     * The tests read the server's port back with port() rather than fixing one.
     */
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private val activite = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val depot = SelsabexRepository(activite.application)
    private val vue = ComposeView(activite).apply { setContent(ComposableLambdaImpl(1920309273, true, ContentBlock(depot, activite))) }

    @After
    fun fin() {
        telephone.NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Runs the main looper until condition holds, while the bridge works on its own threads. */
    private fun attendre(condition: () -> Boolean) {
        // Gives up after 20 s and fails with the screen dump, so the last state shows in the
        // report.
        val limite = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < limite) { vue.root.dump() }
            // The short sleep leaves the bridge's threads time to work between looper runs.
            Thread.sleep(10)
        }
    }

    private fun touche(cle: String) {
        // The key doubles as the failure message, and the click must report that it was handled
        // before the looper runs.
        assertTrue(cle, vue.root.find(cle).click())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun inscriptionPuisOnglets() {
        // Before start, the screen shows only the loading indicator.
        assertTrue(vue.root.dump().startsWith("progress #chargement"))
        runBlocking { depot.start() }
        attendre { vue.root.find("inscription-valider") != null }
        vue.root.find("inscription-email").type("a@exemple.fr")
        vue.root.find("inscription-serveur").type("127.0.0.1:${serveur.port()}")
        vue.root.find("Mot de passe").type("correct cheval")
        shadowOf(Looper.getMainLooper()).idle()
        // The masked password shows fourteen bullets, one per character of "correct cheval", and
        // the device name is already filled in though the test never types it.
        assertEquals(
            """
            title "Inscrire ce téléphone"
            text "Ce téléphone rejoint votre coffre. Vos fichiers sont chiffrés sur ce téléphone avant de partir."
            field "Adresse e-mail" #inscription-email = "a@exemple.fr"
            field "Adresse du serveur" #inscription-serveur = "127.0.0.1:${serveur.port()}"
            password "Mot de passe" #inscription-mot-de-passe = "••••••••••••••"
            field "Nom de cet appareil" #inscription-appareil = "robolectric"
            button "Inscrire ce téléphone" #inscription-valider
            """.trimIndent() + "\n",
            vue.root.dump(),
        )
        touche("inscription-valider")
        attendre { depot.currentState() == UiState.Coffre }
        // After enrolment the Photos tab is chosen, with Fichiers listed beneath it.
        assertTrue(vue.root.dump(), vue.root.dump().contains("tab \"Photos\" #onglet-photos [choisi]\n  tab \"Fichiers\" #onglet-fichiers\n"))
        touche("Fichiers")
        assertTrue(vue.root.dump().contains("tab \"Fichiers\" #onglet-fichiers [choisi]"))
        attendre { vue.root.find("corbeille") != null }
        touche("corbeille")
        assertTrue(vue.root.dump().contains("title \"Corbeille\""))
        touche("retour")
        // Going back from the trash leaves no route stacked, so the Fichiers screen shows again.
        assertEquals(emptyList<Route>(), depot.backStack.toList())
        assertTrue(vue.root.dump().contains("title \"Fichiers\""))
    }

    @Test
    fun ecranDErreur() {
        depot.setState(UiState.Erreur("effacer-cle", "La clé de ce téléphone ne s'ouvre plus.", null))
        attendre { vue.root.find("Effacer la clé de ce téléphone") != null }
        touche("signaler-probleme")
        // The test expects the notice that the phone has no mail app.
        assertTrue(vue.root.dump().contains("Aucune messagerie sur ce téléphone."))
        depot.setState(UiState.Erreur("INTERNE", "Erreur interne.", null))
        // With the INTERNE code the erase button goes away and Réessayer stays.
        attendre { vue.root.find("Effacer la clé de ce téléphone") == null }
        assertTrue(vue.root.find("Réessayer") != null)
    }
}
