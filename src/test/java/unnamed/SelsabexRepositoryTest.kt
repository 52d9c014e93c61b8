package unnamed

import android.app.Application
import android.content.Context
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serveur.ServeurCoffre
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.MagasinMemoire
import uniffi.selsabex_pont.Selsabex

/** The account jobs through SelsabexRepository, against the vault server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelsabexRepositoryTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private val adresse = "127.0.0.1:${serveur.port()}"
    private val app: Context = RuntimeEnvironment.getApplication()

    @After
    fun fin() {
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    @Test
    fun inscriptionPuisDeconnexion() = runBlocking {
        val depot = SelsabexRepository(app)
        depot.start()
        assertEquals(UiState.Inscription, depot.currentState())
        assertEquals(null, depot.registerDevice("a@exemple.fr", adresse, "correct cheval", "Téléphone"))
        assertEquals(UiState.Coffre, depot.currentState())
        val reglages = app.getSharedPreferences("reglages", Context.MODE_PRIVATE)
        reglages.edit().putBoolean("photos.actif", true).putString("version.ecartee", "0.2.0").commit()

        // A new start finds the account and its key through PontCallbacks.
        val relance = SelsabexRepository(app)
        relance.start()
        assertEquals(UiState.Coffre, relance.currentState())

        assertEquals(null, relance.signOut())
        assertEquals(UiState.Inscription, relance.currentState())
        // The settings are cleared, the photo backup is off.
        assertEquals(mapOf("photos.actif" to false), reglages.all)
    }

    @Test
    fun mauvaisMotDePasseEtServeurInjoignable() = runBlocking {
        // Another phone made the account.
        Selsabex.nouveau(ConfigPont("0.1.5", null), MagasinMemoire()).inscrire("b@exemple.fr", adresse, "le bon", "Tablette")
        val depot = SelsabexRepository(app)
        val erreur = depot.registerDevice("b@exemple.fr", adresse, "le mauvais", "Téléphone")
        assertEquals("MOT_DE_PASSE", erreur?.code)
        assertTrue(erreur!!.text.isNotEmpty())
        assertEquals(UiState.Idle, depot.currentState())

        assertEquals(null, depot.registerDevice("b@exemple.fr", adresse, "le bon", "Téléphone"))
        serveur.arreter()
        depot.start()
        assertTrue(depot.currentState() is UiState.HorsLigne)
    }
}
