/*
 * Drives MainActivity's settings screen under Robolectric against a ServeurCoffre that runs on a
 * temporary folder. Before each test, a separate Selsabex client signs the account up as
 * "Tablette". The app then joins the same account through its UI and opens the settings from the
 * Photos tab, and it waits until that device is listed. One test checks the header texts and the
 * problem-report button, both without and with a mail app. The other removes the second device in
 * three steps: cancelled, tried while the server is down, then done after a restart on the same
 * port and folder.
 */
package cloud.selsabex.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.MagasinMemoire
import uniffi.selsabex_pont.Selsabex
import unnamed.SelsabexRepository
import unnamed.UiNode

/** The settings route from the phone (the first-commit sections), against the vault server stand-in, with a second device on the account. */
@RunWith(RobolectricTestRunner::class)
class ReglagesTest {
    private val dossier = Files.createTempDirectory("coffre")
    /**
     * Port 0 lets the system pick a free port; the field is a var because the removal test
     * restarts the server on that same port.
     */
    private var serveur = ServeurCoffre.demarrer(0, dossier)
    /**
     * Computed once from the first port, so it stays valid only as long as every restart reuses
     * that port.
     */
    private val adresse = "127.0.0.1:${serveur.port()}"
    private lateinit var ecran: UiNode

    @Before
    fun debut() {
        // The account gets its first device here, before the activity exists, so the app joins an
        // account that already has a second device to list and remove.
        runBlocking { Selsabex.nouveau(ConfigPont("0.1.5", null), MagasinMemoire()).inscrire("a@exemple.fr", adresse, "correct cheval", "Tablette") }
        // setup() takes the activity through create, start and resume, so the UI tree can be read
        // at once.
        ecran = UiNode.of(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        ecran.inscrire("a@exemple.fr", adresse, "section-photos")
        // The Photos tab's top bar (ScreenLambda 3) opens the settings.
        ecran.touche("reglages", "formule")
        // Waiting for "Tablette" ensures the device list has loaded before any test reads the
        // dump.
        ecran.attendre("Tablette")
    }

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    @Test
    fun coffreAppareilsEtAPropos() {
        val texte = ecran.dump()
        assertTrue(texte, texte.contains("Coffre de a@exemple.fr"))
        assertTrue(texte, texte.contains("Formule actuelle : "))
        assertTrue(texte, texte.contains("Nimbus Demo 0.1.5 pour Android"))
        // Checks that the heading exists and comes before the device name. If the heading were
        // missing, indexOf would give -1, which lies outside the range, and the check would fail.
        assertTrue(texte, texte.indexOf("Vos appareils") in 0 until texte.indexOf("Tablette"))
        // No mail app on this phone: the section says where to write instead.
        ecran.touche("signaler-probleme", "Aucune messagerie sur ce téléphone. Écrivez-nous à contact@nimbus.example.")
        // With a mail app, the tap opens it (SENDTO mailto:) and the warning goes.
        val app = RuntimeEnvironment.getApplication()
        val messagerie = ComponentName("messagerie", "messagerie.Activite")
        // Registers an activity that does nothing itself, so that a SENDTO intent has something to
        // resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(messagerie)
        // The filter needs the DEFAULT category and the mailto scheme for an implicit SENDTO
        // mailto: intent to match.
        shadowOf(app.packageManager).addIntentFilterForActivity(messagerie,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        ecran.find("signaler-probleme").click()
        ecran.sans("Aucune messagerie sur ce téléphone. Écrivez-nous à contact@nimbus.example.")
        // Takes the most recent intent that the app started, which is the one sent by the click
        // above.
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto", mail.action to mail.data?.scheme)
    }

    @Test
    fun retraitConfirmeRefusepuisFait() {
        // The device's node key is whatever follows the last '#' on the first dump line that
        // contains "Tablette".
        val tablette = ecran.dump().lines().first { it.contains("Tablette") }.substringAfterLast("#")
        ecran.touche(tablette, "Retirer « Tablette » ?")
        ecran.find("appareil-annuler").click()
        ecran.sans("appareil-dialogue")
        ecran.touche(tablette, "appareil-retirer")
        val port = serveur.port()
        // The port is saved before stopping, so the restart below binds to the address the app
        // already uses.
        serveur.arreter()
        ecran.touche("appareil-retirer", "avertissement")
        // The failed removal leaves the device on screen.
        assertTrue(ecran.dump(), ecran.find(tablette) != null)
        // Restarting on the same folder keeps the account and both devices.
        serveur = ServeurCoffre.demarrer(port, dossier)
        ecran.find("appareil-retirer").click()
        ecran.sans(tablette)
        val restants = runBlocking { SelsabexRepository.instance(RuntimeEnvironment.getApplication()).client!!.appareils() }
        // Only the app's own device, named "robolectric", is left on the account.
        assertEquals(listOf("robolectric"), restants.map { it.nom })
    }
}
