/*
 * Drives MainActivity under Robolectric through sign-up, log-out, forgetting the device, a wrong
 * or retyped password, a link to a vault file and an offline start. Each test gets its own vault
 * folder and server; lancer builds the activity and waits for a tag, and finDuProcessus ends the
 * activity so that the next lancer starts as a new process would.
 */
package cloud.selsabex.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.MagasinMemoire
import uniffi.selsabex_pont.Selsabex
import unnamed.SelsabexRepository
import unnamed.UiNode

/** The account jobs from the phone: MainActivity and its screens, against the vault server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComptesTest {
    private val dossier = Files.createTempDirectory("coffre")
    /**
     * Port 0 lets the server take any free port, and adresse is built from the port it actually
     * got; serveur is a var because horsLigneEtReessayer starts a new one.
     */
    private var serveur = ServeurCoffre.demarrer(0, dossier)
    private val adresse = "127.0.0.1:${serveur.port()}"
    private val app: Context = RuntimeEnvironment.getApplication()
    private val reglages = app.getSharedPreferences("reglages", Context.MODE_PRIVATE)
    private lateinit var ecran: UiNode
    private lateinit var activite: MainActivity
    private lateinit var controleur: ActivityController<MainActivity>

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Starts MainActivity as the launcher does, and waits for the screen of the account's state. */
    private fun lancer(attendu: String) {
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        activite = controleur.get()
        ecran = UiNode.of(activite)
        ecran.attendre(attendu)
    }

    /** The process ends with its activity, whose screens would otherwise go on calling the next process's repository. */
    private fun finDuProcessus() = NouveauProcessus.commencer(controleur)

    private fun inscrire(email: String, motDePasse: String, puis: String) {
        ecran.inscrire(email, adresse, puis, motDePasse)
    }

    @Test
    fun inscriptionDeconnexionEtOubli() {
        lancer("inscription-valider")
        // An empty server address is refused, with the bridge's words; the form stays.
        ecran.touche("inscription-valider", "L'adresse du serveur «  » n'est pas valable.")
        inscrire("a@exemple.fr", "correct cheval", "onglets")
        // A stored preference lets the log-out be checked for clearing settings.
        reglages.edit().putString("version.ecartee", "0.2.0").commit()

        ecran.touche("reglages", "se-deconnecter")
        ecran.touche("se-deconnecter", "inscription-valider")
        // The map must match exactly, so any key still there after log-out, version.ecartee
        // included, fails the test.
        assertEquals(mapOf("photos.actif" to false), reglages.all)

        inscrire("a@exemple.fr", "correct cheval", "onglets")
        ecran.touche("reglages", "oublier-appareil")
        ecran.touche("oublier-appareil", "inscription-valider")
        finDuProcessus()
        // After forgetting the device and starting a new process, the app opens on sign-up again,
        // not on unlock.
        lancer("inscription-valider")
    }

    @Test
    fun secondTelephoneEtMauvaisMotDePasse() {
        // The account was made on another phone.
        runBlocking { Selsabex.nouveau(ConfigPont("0.1.5", null), MagasinMemoire()).inscrire("b@exemple.fr", adresse, "le bon", "Tablette") }
        lancer("inscription-valider")
        inscrire("b@exemple.fr", "le mauvais", "avertissement")
        assertTrue(ecran.dump(), ecran.find("avertissement").text.contains("mot de passe"))
        // The form is still there after the refused password, so the next attempt types into the
        // same fields.
        assertTrue(ecran.find("inscription-valider") != null)
        inscrire("b@exemple.fr", "le bon", "onglets")
    }

    @Test
    fun motDePasseRetape() {
        lancer("inscription-valider")
        inscrire("c@exemple.fr", "correct cheval", "onglets")
        // The key kept on this phone is lost: at the next start the password is asked again.
        File(app.noBackupFilesDir, "selsabex/magasin/secret").delete()
        finDuProcessus()
        lancer("deverrouiller")
        ecran.find("mot-de-passe").type("le mauvais")
        ecran.touche("deverrouiller", "avertissement")
        ecran.find("mot-de-passe").type("correct cheval")
        ecran.touche("deverrouiller", "onglets")
    }

    @Test
    fun lienVersUnFichierDuCoffre() {
        lancer("inscription-valider")
        inscrire("e@exemple.fr", "correct cheval", "onglets")
        val note = File(app.cacheDir, "note.txt").apply { writeText("bonjour") }
        val depot = SelsabexRepository.instance(app)
        // A null folder puts the file in the root folder, where the link's fichier parameter looks
        // it up by name.
        runBlocking { depot.client!!.envoyer(null, "note.txt", "text/plain", note.path, 0uL, null, null) }
        // selsabex://coffre?fichier=<name>: the file of the root folder, by its name.
        activite.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://coffre?fichier=note.txt")))
        // The intent's effect is awaited by running the main looper for up to 20 s until the
        // repository has a viewed file.
        val limite = System.currentTimeMillis() + 20_000
        while (depot.viewedFile.value == null && System.currentTimeMillis() < limite) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("note.txt", depot.viewedFile.value?.nom)
        assertEquals("text/plain", depot.viewedFile.value?.mimeType)
    }

    @Test
    fun horsLigneEtReessayer() {
        lancer("inscription-valider")
        inscrire("d@exemple.fr", "correct cheval", "onglets")
        serveur.arreter()
        finDuProcessus()
        lancer("reessayer")
        // The new server takes the same port, read back from adresse, so the address given at
        // sign-up reaches it again.
        serveur = ServeurCoffre.demarrer(adresse.substringAfter(':').toInt(), dossier)
        ecran.touche("reessayer", "onglets")
    }
}
