package cloud.selsabex.app

import android.app.NotificationManager
import android.os.Looper
import androidx.work.WorkManager
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.ConfirmationSysteme
import telephone.FournisseurDeMedias
import telephone.NouveauProcessus
import telephone.Reseau
import unnamed.Outcome
import unnamed.SelsabexRepository
import unnamed.TRAVAIL_PHOTOS
import unnamed.UiNode
import unnamed.listerPhotos

/**
 * The backup of the phone's photos (the settings switch, then EnvoiDeFond as WorkManager runs it), and
 * freeing phone space ("Libérer de la place": the photos the vault holds go to Android's trash).
 */
@RunWith(RobolectricTestRunner::class)
class SauvegardeTest {
    private val dossier = Files.createTempDirectory("coffre")
    private var serveur = ServeurCoffre.demarrer(0, dossier)
    private val photos = Files.createTempDirectory("photos").toFile()
    private val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val ecran = UiNode.of(activite)
    private val medias = FournisseurDeMedias.installer()

    @After
    fun fin() {
        shadowOf(Looper.getMainLooper()).idle()
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
        photos.deleteRecursively()
    }

    /** Signs up, puts the files on the phone (name to the date taken), and switches the backup on. */
    private fun sauvegardeAllumee(vararg fichiers: Pair<String, Long>) {
        Reseau.definir(activite, "wifi")
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "reglages")
        ecran.touche("reglages", "photos-bascule")
        ecran.touche("photos-bascule", "0 envoyée(s), 0 illisible(s)")
        fichiers.forEach { photo(it.first, it.second) }
    }

    private fun photo(nom: String, date: Long) {
        val fichier = File(photos, nom)
        fichier.writeBytes(nom.toByteArray())
        fichier.setLastModified(date)
        medias.ajouter(fichier)
    }

    /** Runs the due work (how many started), waits for the status to say puis and the worker's notification to go. */
    private fun travail(puis: String): Int = WorkManager.executerTravauxDus(activite).also {
        ecran.attendre(puis)
        while (shadowOf(activite.getSystemService(NotificationManager::class.java)).size() > 0) Thread.sleep(10)
    }

    /** The vault's « Photos du téléphone », month folder to file names. */
    private fun coffre(): Map<String, List<String>> = runBlocking {
        val depot = SelsabexRepository.instance(activite)
        val racine = (depot.fetchVue(null, true) as Outcome.Success).value.dossiers.single { it.nom == "Photos du téléphone" }
        (depot.fetchVue(racine.id, true) as Outcome.Success).value.dossiers.associate { mois ->
            mois.nom to (depot.fetchVue(mois.id, true) as Outcome.Success).value.fichiers.map { it.nom }.sorted()
        }
    }

    @Test
    fun lesPhotosVontDansLeursMoisEtLArretAnnuleLeTravail() {
        sauvegardeAllumee("a.jpg" to 1709640000000, "b.jpg" to 1710936000000, "c.jpg" to 1712052000000, "d.mp4" to 1712138400000)
        assertEquals(1, travail("4 envoyée(s), 0 illisible(s)"))
        assertEquals(mapOf("2024-03" to listOf("a.jpg", "b.jpg"), "2024-04" to listOf("c.jpg", "d.mp4")), coffre())
        ecran.touche("photos-bascule", "Envoyer les photos de ce téléphone")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(TRAVAIL_PHOTOS in WorkManager.getInstance(activite).nomsDesTravaux())
    }

    @Test
    fun wifiSeulementSansDoublonEtReprise() {
        sauvegardeAllumee("a.jpg" to 1709640000000)
        assertEquals(1, travail("1 envoyée(s), 0 illisible(s)"))
        // On mobile data with "Wi-Fi only" (on by default), the work waits; switched off, the planned work
        // takes any network and sends the new photo alone.
        assertEquals(true, ecran.find("photos-wifi").value())
        Reseau.definir(activite, "mobile")
        photo("b.jpg", 1709640000000)
        assertEquals(0, WorkManager.executerTravauxDus(activite))
        assertTrue(ecran.find("photos-wifi").click())
        assertEquals(1, travail("2 envoyée(s), 0 illisible(s)"))
        Reseau.definir(activite, "wifi")
        // The server gone, the run stops and is to be retried; the next one sends what is left.
        photo("c.jpg", 1709640000000)
        val port = serveur.port()
        serveur.arreter()
        assertEquals(1, travail("Envoi arrêté, 1 restante(s)"))
        serveur = ServeurCoffre.demarrer(port, dossier)
        assertEquals(1, travail("3 envoyée(s), 0 illisible(s)"))
        assertEquals(mapOf("2024-03" to listOf("a.jpg", "b.jpg", "c.jpg")), coffre())
        assertTrue(TRAVAIL_PHOTOS in WorkManager.getInstance(activite).nomsDesTravaux())
    }

    /** "Libérer de la place", the warning read, "Continuer": the scan says puis. */
    private fun liberer(puis: String) {
        ecran.touche("liberer-de-la-place", "liberer-avertissement-accepter")
        assertFalse(ecran.find("liberer-avertissement-accepter").click())
        assertTrue(ecran.find("liberer-avertissement-lu").click())
        shadowOf(Looper.getMainLooper()).idle()
        ecran.touche("liberer-avertissement-accepter", puis)
    }

    /** "Retirer ces photos": Android's confirmation opens, with that question. */
    private fun retirer(question: String) {
        ecran.touche("liberer-retirer", "Android vous demande de confirmer.")
        FournisseurDeMedias.confirmer(activite)
        assertEquals(question, ConfirmationSysteme.ouverte())
    }

    @Test
    fun laPlaceLibereeGardeLaPhotoQueLeCoffreNAPas() {
        sauvegardeAllumee("a.jpg" to 1709640000000, "b.jpg" to 1709640000000, "c.jpg" to 1712052000000, "d.mp4" to 1712138400000)
        assertEquals(1, travail("4 envoyée(s), 0 illisible(s)"))
        val depot = SelsabexRepository.instance(activite)
        runBlocking {
            val racine = (depot.fetchVue(null, true) as Outcome.Success).value.dossiers.single()
            val avril = (depot.fetchVue(racine.id, true) as Outcome.Success).value.dossiers.single { it.nom == "2024-04" }
            val c = (depot.fetchVue(avril.id, true) as Outcome.Success).value.fichiers.single { it.nom == "c.jpg" }
            depot.client!!.mettreALaCorbeille(avril.id, listOf(c.id))
        }
        // One photo missing from the vault: no trash request, the phone keeps all four.
        liberer("À retirer : 4 photo(s), 20 octets.")
        ecran.touche("liberer-retirer", "Rien n'a été retiré de ce téléphone. 1 absente(s) du coffre, gardée(s).")
        FournisseurDeMedias.confirmer(activite)
        assertEquals(null, ConfirmationSysteme.ouverte())
        assertEquals(4, listerPhotos(activite).size)
        // Back in the vault, all four go to Android's trash.
        runBlocking { depot.client!!.restaurer(null, listOf(depot.client!!.corbeille(null, true).elements.single().id)) }
        ecran.touche("retour", "liberer-de-la-place")
        liberer("À retirer : 4 photo(s), 20 octets.")
        retirer("Placer ces 4 éléments dans la corbeille ? a.jpg, b.jpg, c.jpg, d.mp4")
        assertTrue(ConfirmationSysteme.repondre(true))
        ecran.attendre("Dans la corbeille d'Android : 4 photo(s), 20 octets.")
        assertEquals(emptyList<Any>(), listerPhotos(activite))
    }

    @Test
    fun rienALibererPuisRefus() {
        sauvegardeAllumee("a.jpg" to 1709640000000)
        liberer("Rien à libérer : aucune photo de ce téléphone n'est déjà dans votre coffre.")
        ecran.touche("retour", "liberer-de-la-place")
        assertEquals(1, travail("1 envoyée(s), 0 illisible(s)"))
        liberer("À retirer : 1 photo(s), 5 octets.")
        retirer("Placer ces 1 éléments dans la corbeille ? a.jpg")
        assertTrue(ConfirmationSysteme.repondre(false))
        ecran.attendre("Android n'a pas retiré ces photos. Rien n'a changé sur ce téléphone.")
        assertEquals(listOf("a.jpg"), listerPhotos(activite).map { it.nom })
    }
}
