/*
 * Tests the ways files come from the phone into the vault: a share intent, the document picker
 * opened from the Files tab, uploads that fail, work left on disk by an earlier process, and the
 * private copy made of each content URI. inscrire registers the app's shared-files content
 * provider, starts MainActivity and signs up against a local server; source files are written by
 * fichier into the server's own temporary folder. Outcomes are checked on the screen by waiting
 * for keys or texts, and on the server through the repository's client. NouveauProcessus.commencer
 * separates the runs that play a restart of the app.
 */
package cloud.selsabex.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import serveur.ServeurCoffre
import telephone.FichiersPartages
import telephone.NouveauProcessus
import unnamed.LocalFiles
import unnamed.PendingUploadManager
import unnamed.SelsabexRepository
import unnamed.UiNode
import unnamed.importerCopie

/** Files imported from the phone into the vault: shared to the app, or picked from the Files tab. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
    /**
     * A new test instance means a fresh folder and server for each test.
     */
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
        // Registering the provider under its authority lets the app resolve the content URIs that
        // FichiersPartages.uriDe builds.
        Robolectric.setupContentProvider(FichiersPartages::class.java, FichiersPartages.AUTORITE)
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        ecran = UiNode.of(controleur.get())
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "onglet-fichiers")
    }

    /**
     * Files are written inside the server's temporary folder, so fin's deletion removes them too.
     */
    private fun fichier(nom: String, octets: ByteArray): File = dossier.resolve(nom).toFile().apply { writeBytes(octets) }

    @Test
    fun unPartageArriveALaRacineDuCoffre() {
        inscrire()
        val note = fichier("note.txt", "bonjour".toByteArray())
        // The pattern makes a byte-for-byte comparison catch reordering or truncation: byte 1 is
        // 7, and byte 37 is 259, which toByte wraps to 3.
        val donnees = fichier("donnees.bin", ByteArray(300_000) { (it * 7).toByte() })
        // newIntent delivers the share to the running activity, as a second share would arrive.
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
            // The stored copy is downloaded back for comparison; single fails unless exactly one
            // root file has that name.
            depot.client.telecharger(racine.id, racine.fichiers.single { it.nom == "donnees.bin" }.id, copie.path, null)
        }
        assertArrayEquals(donnees.readBytes(), copie.readBytes())
    }

    @Test
    fun lesFichiersChoisisArriventDansLeDossierOuvert() {
        inscrire()
        ecran.touche("onglet-fichiers", "Votre coffre est vide.")
        // Closed with nothing chosen: nothing is imported, no error shows.
        ecran.touche("Importer des fichiers", "Importer des photos")
        val ombre = shadowOf(controleur.get())
        // The picker is started for a result, which the shadow records; feeding back
        // RESULT_CANCELED with no data plays the user closing it.
        val ferme = ombre.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ferme.intent.action)
        ombre.receiveResult(ferme.intent, Activity.RESULT_CANCELED, null)
        ecran.attendre("Votre coffre est vide.")
        assertNull(ecran.find("avertissement"))
        val note = fichier("note.txt", "bonjour".toByteArray())
        val photo = fichier("photo.jpg", ByteArray(2000) { it.toByte() })
        ecran.touche("Importer des photos", "Importer des fichiers")
        val ouvert = ombre.nextStartedActivityForResult
        // A multiple pick comes back as ClipData: the first URI makes the clip and the second is
        // added as another item.
        val reponse = Intent().apply {
            clipData = android.content.ClipData.newRawUri(null, FichiersPartages.uriDe(note)).apply {
                addItem(android.content.ClipData.Item(FichiersPartages.uriDe(photo)))
            }
        }
        ombre.receiveResult(ouvert.intent, Activity.RESULT_OK, reponse)
        ecran.attendre("fichier-note.txt")
        ecran.attendre("fichier-photo.jpg")
    }

    @Test
    fun lesEnvoisPerdusSontComptes() {
        inscrire()
        ecran.touche("onglet-fichiers", "Votre coffre est vide.")
        ecran.touche("Importer des fichiers", "Importer des photos")
        val ouvert = shadowOf(controleur.get()).nextStartedActivityForResult
        val reponse = Intent().apply {
            clipData = android.content.ClipData.newRawUri(null, FichiersPartages.uriDe(fichier("a.txt", byteArrayOf(1)))).apply {
                addItem(android.content.ClipData.Item(FichiersPartages.uriDe(fichier("b.txt", byteArrayOf(2)))))
            }
        }
        // The server goes while the files are on their way: neither is in the vault.
        serveur.arreter()
        // The result arrives after the server has stopped, so both uploads fail and the message
        // counts 2.
        shadowOf(controleur.get()).receiveResult(ouvert.intent, Activity.RESULT_OK, reponse)
        ecran.attendreTexte("2 fichiers ne sont pas partis : les originaux restent où ils étaient. Recommencez leur envoi.")
        // Private copies left when the app stopped count as lost when it starts again.
        val envois = LocalFiles(controleur.get()).pendingUploadsDir
        File(envois, "x").mkdirs()
        File(envois, "y").mkdirs()
        NouveauProcessus.commencer(controleur)
        // The second server reuses the same port and folder, so the address saved at sign-up still
        // reaches the same vault.
        val repris = ServeurCoffre.demarrer(serveur.port(), dossier)
        try {
            controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
            ecran = UiNode.of(controleur.get())
            ecran.attendreTexte("2 fichiers préparés n'étaient pas encore partis quand l'application s'est arrêtée : ils ne sont pas dans votre coffre. Les originaux restent où ils étaient. Envoyez-les de nouveau.")
        } finally {
            repris.arreter()
        }
    }

    @Test
    fun leDernierFichierRateNEmpechePasLInscriptionDesAutres() {
        inscrire()
        ecran.touche("onglet-fichiers", "Votre coffre est vide.")
        val app = controleur.get()
        // Both uploads go through the same manager instance the app uses, so they share its queue.
        val envois = PendingUploadManager.getInstance(app)
        val racine = runBlocking { SelsabexRepository.instance(app).client!!.dossier(null, false) }.id
        // a.txt goes up first; b.txt, the last of the selection, can no longer be read when its turn comes.
        runBlocking { envois.addFiles(racine, listOf(FichiersPartages.uriDe(fichier("a.txt", byteArrayOf(1))))) }
        // b.txt's private copy is queued directly with its file already deleted, so reading it
        // fails when its turn comes; the !! fails the test if no copy was made at all.
        envois.pendingFiles.add(importerCopie(app, FichiersPartages.uriDe(fichier("b.txt", byteArrayOf(2))), racine)!!.also { it.file.delete() })
        // With one failure the message is in the singular; a.txt is still listed, which the
        // refresh below shows.
        ecran.attendreTexte("1 fichier n'est pas parti : l'original reste où il était. Recommencez son envoi.")
        ecran.touche("rafraichir", "fichier-a.txt")
    }

    @Test
    fun lesLignesGardeesSurLeDisqueSontInscritesAuDemarrage() {
        inscrire()
        val app = controleur.get()
        val source = fichier("c.txt", "gardé".toByteArray())
        // The value returned by the upload is written, with a null folder, into the JSON file
        // under noBackupFilesDir that the app reads at start.
        val ligne = runBlocking { SelsabexRepository.instance(app).client!!.envoyerSansInscrire(source.path, "c.txt", "text/plain", 0u, null, null) }
        val attente = File(File(app.noBackupFilesDir, "selsabex"), "fichiers-a-inscrire.json")
        attente.writeText(JSONArray().put(JSONObject().put("ligne", ligne).put("dossier", JSONObject.NULL)).toString())
        NouveauProcessus.commencer(controleur)
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        ecran = UiNode.of(controleur.get())
        ecran.attendre("onglet-fichiers")
        ecran.touche("onglet-fichiers", "fichier-c.txt")
        // Once handled at start, the file is removed.
        assertFalse(attente.exists())
    }

    /** Waits for a text that ends with [fin]. */
    private fun UiNode.attendreTexte(fin: String) {
        // Gives the text 20 s to appear, idling the main looper every 10 ms; on timeout the
        // message names the missing text and includes the dump.
        val limite = System.currentTimeMillis() + 20_000
        while (!dump().contains("$fin\"")) {
            check(System.currentTimeMillis() < limite) { "$fin absent :\n" + dump() }
            Thread.sleep(10)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** Serves one file with no name and no type, its date as given. */
    class Fournisseur : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_display_name", "last_modified")).apply { addRow(arrayOf(null, uri.getQueryParameter("date")!!.toLong())) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.getQueryParameter("chemin")!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun laCopiePriveePrendNomTypeEtDateCommeElleLePeut() {
        Robolectric.setupContentProvider(Fournisseur::class.java, "essai")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val source = fichier("source", "contenu".toByteArray())
        fun uri(nom: String, date: Long, chemin: File = source) =
            Uri.parse("content://essai/docs/$nom?date=$date&chemin=${Uri.encode(chemin.path)}")
        // No name: the URI's last segment; no type: guessed from the extension; no date under 1.
        val rapport = importerCopie(app, uri("Rapport.PDF", 0), "dossier")!!
        // The upper-case extension still maps to application/pdf, and a date of 0 gives no date,
        // as -5 does below.
        assertEquals("Rapport.PDF", rapport.name)
        assertEquals("application/pdf", rapport.mediaType)
        assertNull(rapport.lastModified)
        assertEquals("dossier", rapport.folder)
        assertArrayEquals("contenu".toByteArray(), rapport.file.readBytes())
        assertNull(importerCopie(app, uri("sans-extension", -5), null)!!.lastModified)
        // An unknown extension falls back to application/octet-stream, while a positive date is
        // kept as given.
        val inconnu = importerCopie(app, uri("donnees.inconnue", 1_700_000_000_000), null)!!
        assertEquals("application/octet-stream", inconnu.mediaType)
        assertEquals(1_700_000_000_000, inconnu.lastModified)
        // Unreadable: nothing comes back, nothing stays behind.
        val avant = LocalFiles(app).pendingUploadsDir.list()!!.size
        assertNull(importerCopie(app, uri("absent.txt", 1, File(dossier.toFile(), "absent")), null))
        assertEquals(avant, LocalFiles(app).pendingUploadsDir.list()!!.size)
        // Each copy sits in its own subfolder of the pending-uploads folder, so the folder is its
        // grandparent.
        assertTrue(rapport.file.parentFile!!.parentFile == LocalFiles(app).pendingUploadsDir)
    }
}
