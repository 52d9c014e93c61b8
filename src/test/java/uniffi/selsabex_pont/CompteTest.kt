/*
 * Drives the account lifecycle through Selsabex clients on a Banc and checks the Demarrage state
 * that each step gives. Each call to telephone builds a new client. Two clients that share one
 * MagasinMemoire act like the app restarting on the same store. The tests cover sign-up and
 * restart, a second device and a wrong password, a key lost from the store, an unreachable server,
 * stored state that cannot be read, and the device list with one device removed.
 */
package uniffi.selsabex_pont

import android.app.Application
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompteTest {
    private val banc = Banc()

    @After
    fun fin() = banc.close()

    /**
     * Runs the suspend block and returns the ErreurPont.Echec that it throws. Any other exception
     * propagates. fail() is typed to return normally, so the throw after it makes the try branch
     * end with no value, and the expression keeps the Echec type.
     */
    private fun echec(bloc: suspend () -> Unit): ErreurPont.Echec = runBlocking {
        try {
            bloc()
            fail("ErreurPont attendue")
            throw AssertionError()
        } catch (e: ErreurPont.Echec) {
            e
        }
    }

    @Test
    fun inscriptionPuisDemarrageDonneLeCoffre() = runBlocking {
        val magasin = MagasinMemoire()
        val a = banc.telephone(magasin)
        // An empty store asks for sign-up.
        assertEquals(Demarrage.Inscription, a.demarrer())
        assertEquals(Demarrage.Coffre(null), a.inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel d'Ana"))
        assertTrue(a.coffreOuvert())
        // The app restarts: the account and the key come back from its store.
        val encore = banc.telephone(magasin)
        assertEquals(Demarrage.Coffre(null), encore.demarrer())
        assertEquals("ana@exemple.fr", encore.adresse())
        // The server holds neither the password nor the vault key.
        val garde = banc.dossier.toFile().walk().filter { it.isFile }.map { it.readBytes().toString(Charsets.ISO_8859_1) }.joinToString()
        // Checks that no stored file contains the password, or the key bytes that inscrire wrote
        // into the store.
        assertTrue(!garde.contains("cheval-agrafe") && !garde.contains(String(magasin.cle!!, Charsets.ISO_8859_1)))
    }

    @Test
    fun unSecondTelephoneRejointLeCompteEtLeMotDePasseRouvreLeCoffre() = runBlocking {
        banc.telephone().inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel")
        val b = MagasinMemoire()
        assertEquals(Demarrage.Coffre(null), banc.telephone(b).inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Tablette"))
        // A wrong password for an existing account fails with the code MOT_DE_PASSE.
        assertEquals("MOT_DE_PASSE", echec { banc.telephone().inscrire("ana@exemple.fr", banc.adresse, "mauvais", "Autre") }.code)
        // The key is lost from the store: the password is asked again, and only the right one opens.
        b.cle = null
        val t = banc.telephone(b)
        assertEquals(Demarrage.MotDePasse("ana@exemple.fr"), t.demarrer())
        assertEquals("MOT_DE_PASSE", echec { t.retaperMotDePasse("mauvais") }.code)
        assertEquals(Demarrage.Coffre(null), t.retaperMotDePasse("cheval-agrafe"))
        assertTrue(t.coffreOuvert())
    }

    @Test
    fun unServeurInjoignableDonneHorsLigne() = runBlocking {
        // Binds a free port and closes it at once, so nothing is listening there when the client
        // connects.
        val ferme = ServerSocket(0).use { it.localPort }
        val e = echec { banc.telephone().inscrire("ana@exemple.fr", "127.0.0.1:$ferme", "cheval-agrafe", "Pixel") }
        assertEquals("HORS_LIGNE", e.code)
        val magasin = MagasinMemoire()
        banc.telephone(magasin).inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel")
        banc.serveur.arreter()
        // The account comes from the store, but the server is stopped, so startup reports that it
        // is offline rather than failing.
        val d = banc.telephone(magasin).demarrer()
        assertTrue(d is Demarrage.HorsLigne)
        assertTrue(banc.telephone(magasin).joindreLeServeur() != null)
    }

    @Test
    fun desClesQuiNeSeRelisentPlusSEffacent() = runBlocking {
        val magasin = MagasinMemoire()
        banc.telephone(magasin).inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel")
        // Stored state that cannot be read makes startup return Erreur with the code
        // "effacer-cle".
        magasin.etat = "illisible".toByteArray()
        val t = banc.telephone(magasin)
        assertEquals("effacer-cle", (t.demarrer() as Demarrage.Erreur).code)
        t.oublierCetAppareil()
        // After oublierCetAppareil, the same store starts again from sign-up.
        assertEquals(Demarrage.Inscription, banc.telephone(magasin).demarrer())
    }

    @Test
    fun lesAppareilsSontListesEtUnRetireApprendQuIlLEst() = runBlocking {
        val a = banc.telephone()
        a.inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel")
        val mb = MagasinMemoire()
        banc.telephone(mb).inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Tablette")
        val liste = a.appareils()
        // Sorted, since the order of the list is not what is being checked; courant marks the
        // device that made the call.
        assertEquals(listOf("Pixel", "Tablette"), liste.map { it.nom!! }.sorted())
        assertEquals("Pixel", liste.single { it.courant }.nom)
        a.retirerAppareil(liste.single { !it.courant }.aid)
        assertEquals(listOf("Pixel"), a.appareils().map { it.nom })
        // Once removed, the other device learns it at its next startup through Retire.
        assertEquals(Demarrage.Retire, banc.telephone(mb).demarrer())
    }
}
