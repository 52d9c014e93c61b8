package cloud.selsabex.app

import android.content.Intent
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import unnamed.PointerGesture
import unnamed.SelsabexRepository
import unnamed.UiNode

/** Opening a vault file from a link: an image, a PDF's pages, the player; closing it deletes the clear copy. */
@RunWith(RobolectricTestRunner::class)
class VisionneuseTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    /**
     * Set by ouvrir; fin does not touch either lateinit field, so cleanup also runs for a test
     * that fails before opening.
     */
    private lateinit var controleur: ActivityController<MainActivity>
    private lateinit var ecran: UiNode

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Signs this phone up, puts the file in the vault's root, and opens it by its link. */
    private fun ouvrir(nom: String, type: String, contenu: File) {
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activite = controleur.get()
        ecran = UiNode.of(activite)
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "onglet-fichiers")
        val depot = SelsabexRepository.instance(activite)
        // A null folder puts the file in the vault root. The date is 0, and the last two arguments
        // are null, as in the uploads in CoffreTest.
        runBlocking { depot.client!!.envoyer(null, nom, type, contenu.path, 0UL, null, null) }
        // newIntent hands the link to the activity that is already running, the way a second
        // launch would.
        controleur.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://coffre?fichier=$nom")))
        ecran.attendre(nom)
    }

    /**
     * Polls for up to 20 seconds. find may return null, and null never equals valeur, so a node
     * that is missing keeps the loop going. Each turn sleeps 10 ms and then idles the main looper,
     * so the UI work that was posted can run.
     */
    private fun UiNode.attendreValeur(cle: String, valeur: String) {
        val limite = System.currentTimeMillis() + 20_000
        while (find(cle)?.value() != valeur) {
            // On timeout, the failure message holds the key, the expected value and the whole
            // dump.
            check(System.currentTimeMillis() < limite) { "$cle ≠ $valeur :\n" + dump() }
            Thread.sleep(10)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    private fun fermer() {
        // The clear copy lives under cacheDir/temporaire; the !! makes the test fail if that
        // folder does not exist at all.
        val copies = File(controleur.get().cacheDir, "temporaire")
        assertTrue(copies.listFiles()!!.isNotEmpty())
        ecran.touche("retour", "onglet-fichiers")
        // Checked right after going back: the copy must already be deleted by the time the files
        // tab shows.
        assertEquals(0, copies.listFiles()!!.size)
    }

    @Test
    fun uneImage() {
        val jpeg = dossier.resolve("photo.jpg").toFile()
        // An all-black 400×300 JPEG.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        ouvrir("photo.jpg", "image/jpeg", jpeg)
        ecran.attendre("image")
        assertEquals("400×300", ecran.find("image").value())
        // A pinch out zooms by its spread; a pinch in never shrinks it.
        PointerGesture.pinch(2f).sendTo(ecran.find("image").pointerHandler())
        // With scales that multiply, ×2 then ×0.5 would end at ×1.00. The expected "zoom ×2.00"
        // shows that the second pinch left the scale as it was.
        PointerGesture.pinch(0.5f).sendTo(ecran.find("image").pointerHandler())
        ecran.attendreValeur("image", "400×300, zoom ×2.00")
        fermer()
    }

    @Test
    fun partagerOuvrirAvecEtLienInconnu() {
        val jpeg = dossier.resolve("photo.jpg").toFile()
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        ouvrir("photo.jpg", "image/jpeg", jpeg)
        ecran.attendre("apercu-partager")
        // The shadow keeps the intents that the activity starts, read below through
        // nextStartedActivity.
        val activite = org.robolectric.Shadows.shadowOf(controleur.get())
        // Reads through the content resolver, so the URI must resolve through the app's own
        // provider.
        fun lu(uri: Uri) = controleur.get().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        ecran.touche("apercu-partager", "image")
        val partage = activite.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, partage.action)
        assertEquals("image/jpeg", partage.type)
        val uri = partage.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared file is exposed under the app's authority, in a "partages" path, with its
        // vault name.
        assertEquals("content://cloud.selsabex.app.fichiers/partages/photo.jpg", uri.toString())
        assertTrue(lu(uri).contentEquals(jpeg.readBytes()))
        ecran.touche("apercu-ouvrir-avec", "image")
        val ouverture = activite.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, ouverture.action)
        assertEquals("image/jpeg", ouverture.type)
        // Masks the flags so that only the read-grant bit is compared.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, ouverture.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertTrue(lu(ouverture.data!!).contentEquals(jpeg.readBytes()))
        // No app on this phone opens it: the viewer says so.
        org.robolectric.Shadows.shadowOf(controleur.get().application).checkActivities(true)
        ecran.touche("apercu-ouvrir-avec", "Aucune application de ce téléphone n'ouvre ce type de fichier.")
        // A link to a name the folder does not hold opens nothing (the code has no message for it).
        ecran.touche("retour", "onglet-fichiers")
        controleur.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://coffre?fichier=absente.jpg")))
        // No element is expected to appear, so the test gives the app a fixed 500 ms (50 × 10 ms,
        // with the looper idled each time).
        repeat(50) { Thread.sleep(10); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() }
        // Neither the preview's share button nor a "dechiffrement" node is on screen.
        assertNull(ecran.find("apercu-partager") ?: ecran.find("dechiffrement"))
    }

    @Test
    fun unPdfDeDeuxPages() {
        val pdf = dossier.resolve("notice.pdf").toFile()
        // A minimal two-page PDF. The first page inherits the 600×800 MediaBox from its Pages
        // parent; the second sets its own 800×600.
        pdf.writeText(
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2/MediaBox[0 0 600 800]>>endobj\n" +
                "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 800 600]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n",
        )
        ouvrir("notice.pdf", "application/pdf", pdf)
        ecran.attendre("page-2")
        assertEquals("2 page(s)", ecran.find("2 page(s)").text)
        val largeur = controleur.get().resources.displayMetrics.widthPixels
        // Each page is scaled to the screen width and keeps its aspect ratio. For a width of 320,
        // page-1 is 320×426 (320*800/600, rounded down by integer division) and page-2 is 320×240.
        assertEquals("$largeur×${largeur * 800 / 600}", ecran.find("page-1").value())
        assertEquals("$largeur×${largeur * 600 / 800}", ecran.find("page-2").value())
        fermer()
    }

    @Test
    fun unSonDansLeLecteur() {
        val son = dossier.resolve("chanson.mp3").toFile()
        // 300,000 bytes that count 0 to 255 over and over.
        son.writeBytes(ByteArray(300_000) { it.toByte() })
        ouvrir("chanson.mp3", "audio/mpeg", son)
        ecran.attendre("lecteur")
        // Playback starts on its own when the file opens.
        assertTrue(ecran.find("lecteur").value().toString().startsWith("en lecture"))
        ecran.touche("lecture-pause", "Lecture")
        assertTrue(ecran.find("lecteur").value().toString().startsWith("en pause"))
        // "avance" moves the position forward while paused; the player then reports 0:10.
        ecran.touche("avance", "lecteur")
        ecran.attendreValeur("lecteur", "en pause, 0:10")
        fermer()
        // No live "ExoPlayer:Playback" thread is left, so closing the viewer released the player.
        assertNull(Thread.getAllStackTraces().keys.firstOrNull { it.name == "ExoPlayer:Playback" && it.isAlive })
        // Opened again, it resumes where it was left.
        controleur.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://coffre?fichier=chanson.mp3")))
        // Opening it again, the player is playing and starts from 0:10, not from zero.
        ecran.attendreValeur("lecteur", "en lecture, 0:10")
    }
}
