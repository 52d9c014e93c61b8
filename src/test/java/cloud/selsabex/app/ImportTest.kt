package cloud.selsabex.app

import android.content.Intent
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import serveur.ServeurCoffre
import telephone.FichiersPartages
import unnamed.SelsabexRepository
import unnamed.UiNode

/** Files imported from the phone into the vault: shared to the app, or picked from the Files tab. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private lateinit var controleur: ActivityController<MainActivity>
    private lateinit var ecran: UiNode

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    private fun inscrire() {
        Robolectric.setupContentProvider(FichiersPartages::class.java, FichiersPartages.AUTORITE)
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        ecran = UiNode.of(controleur.get())
        ecran.attendre("inscription-valider")
        ecran.find("inscription-email").type("moi@exemple.fr")
        ecran.find("inscription-serveur").type("127.0.0.1:${serveur.port()}")
        ecran.find("inscription-mot-de-passe").type("correct cheval")
        ecran.touche("inscription-valider", "onglet-fichiers")
    }

    private fun fichier(nom: String, octets: ByteArray): File = dossier.resolve(nom).toFile().apply { writeBytes(octets) }

    @Test
    fun unPartageArriveALaRacineDuCoffre() {
        inscrire()
        val note = fichier("note.txt", "bonjour".toByteArray())
        val donnees = fichier("donnees.bin", ByteArray(300_000) { (it * 7).toByte() })
        controleur.newIntent(
            Intent(Intent.ACTION_SEND_MULTIPLE)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(FichiersPartages.uriDe(note), FichiersPartages.uriDe(donnees))),
        )
        ecran.attendre("fichier-note.txt")
        ecran.attendre("fichier-donnees.bin")
        val depot = SelsabexRepository.instance(controleur.get())
        val copie = File(dossier.toFile(), "copie")
        runBlocking {
            val racine = depot.client!!.dossier(null, false)
            depot.client!!.telecharger(racine.id, racine.fichiers.single { it.nom == "donnees.bin" }.id, copie.path, null)
        }
        assertArrayEquals(donnees.readBytes(), copie.readBytes())
    }
}
