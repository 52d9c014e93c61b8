/*
 * Checks the Photos tab's grouping by month, its choice of gallery folder, selection with
 * trashing, and the PhotoGrouping step on its own. lancer uses a second Selsabex client with an
 * in-memory store to sign up, make Vacances and upload one small JPEG three times with set dates,
 * then signs this phone in to the same account and waits for photo-c.jpg. The screen checks
 * compare where keys and texts fall in ecran.dump().
 */
package cloud.selsabex.app

import android.graphics.Bitmap
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.MagasinMemoire
import uniffi.selsabex_pont.Photo
import uniffi.selsabex_pont.Selsabex
import unnamed.ComparatorBlock
import unnamed.PhotoGroup
import unnamed.PhotoGrouping
import unnamed.UiNode

/** The Photos tab from the phone (AppUtils.photosScreen), against the vault server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    private val adresse = "127.0.0.1:${serveur.port()}"
    private lateinit var ecran: UiNode

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Three photos from two months put in the vault by another device, one in "Vacances"; then this phone signs in. */
    private fun lancer() {
        // The JPEG is encoded from a blank 4×4 bitmap; its bytes are written to a temporary file,
        // which each upload reads.
        val image = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val fichier = File.createTempFile("photo", ".jpg").apply { writeBytes(image) }
        runBlocking {
            val autre = Selsabex.nouveau(ConfigPont("0.1.5", null), MagasinMemoire())
            autre.inscrire("a@exemple.fr", adresse, "correct cheval", "Tablette")
            val vacances = autre.creerDossier(null, "Vacances")
            for ((ou, nom, date) in listOf(Triple(null, "a.jpg", "2026-11-05T10:00:00Z"), Triple(null, "b.jpg", "2026-12-01T10:00:00Z"), Triple(vacances, "c.jpg", "2026-12-10T10:00:00Z"))) {
                // Each date is converted to epoch milliseconds as a ULong; a.jpg falls in November
                // 2026, while b.jpg and c.jpg fall in December.
                autre.envoyer(ou, nom, "image/jpeg", fichier.path, Instant.parse(date).toEpochMilli().toULong(), image, null)
            }
        }
        ecran = UiNode.of(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        ecran.inscrire("a@exemple.fr", adresse, "photo-c.jpg")
    }

    @Test
    fun parMoisPuisDossierChoisi() {
        lancer()
        // The three thumbnails come from the bridge's vignettes.
        val limite = System.currentTimeMillis() + 20_000
        // Splitting on the marker gives one piece more than there are matches, so 4 pieces means
        // three images are shown.
        while (ecran.dump().split("image = ").size != 4) {
            check(System.currentTimeMillis() < limite) { ecran.dump() }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val texte = ecran.dump()
        // Using in 0 until also fails when a text is missing, since indexOf then gives -1. The
        // three checks put c under December, b before the November header, and a after it.
        assertTrue(texte, texte.indexOf("\"Décembre 2026\"") in 0 until texte.indexOf("photo-c.jpg"))
        assertTrue(texte, texte.indexOf("photo-b.jpg") in 0 until texte.indexOf("\"Novembre 2026\""))
        assertTrue(texte, texte.indexOf("\"Novembre 2026\"") in 0 until texte.indexOf("photo-a.jpg"))
        ecran.touche("reglages", "galerie-choisir")
        ecran.touche("galerie-choisir", "destination-Vacances")
        // With Vacances as the gallery's folder, only c.jpg stays; choosing all the vault again
        // brings a.jpg back.
        ecran.touche("destination-Vacances", "Aucun sous-dossier ici.")
        ecran.touche("choix-valider", "Il montre le dossier « Vacances » et ses sous-dossiers.")
        ecran.touche("retour", "photo-c.jpg")
        ecran.sans("photo-a.jpg")
        ecran.touche("reglages", "galerie-tout")
        ecran.touche("galerie-tout", "Il montre toutes les images et les vidéos de votre coffre.")
        ecran.touche("retour", "photo-a.jpg")
    }

    @Test
    fun selectionPuisCorbeille() {
        lancer()
        ecran.touche("galerie-selectionner", "galerie-terminee")
        ecran.touche("photo-a.jpg", "1 sélectionné(s)")
        ecran.touche("photo-b.jpg", "2 sélectionné(s)")
        // Counting the pieces minus one gives the occurrences of teinte, one for each selected
        // photo.
        assertEquals(2, ecran.dump().split("teinte").size - 1)
        ecran.touche("galerie-corbeille", "Mettre ces 2 éléments à la corbeille ?")
        ecran.touche("confirmer", "galerie-selectionner")
        ecran.sans("photo-a.jpg")
        assertTrue(ecran.dump(), ecran.find("photo-b.jpg") == null && ecran.find("photo-c.jpg") != null)
    }

    @Test
    fun moisEtSansDate() {
        // The name fills both text fields, and the date is an ISO string, null or any other text.
        fun photo(nom: String, date: String?) = Photo(nom, "", nom, 1uL, "image/jpeg", date, false)
        // invokeSuspend is called directly with Unit and its result is cast to the pair of sorted
        // photos and month groups.
        val (triees, mois) = PhotoGrouping(listOf(photo("a", "2026-03-02T10:00:00Z"), photo("n", null), photo("b", "2026-03-20T10:00:00Z"),
            photo("c", "2025-12-31T10:00:00Z"), photo("x", "pas une date")), null, 1).invokeSuspend(Unit) as Pair<List<Photo>, List<PhotoGroup>>
        // Newest first: b (March 20) before a (March 2) before c (December 2025); the undated n
        // and the unparseable x come last, in their given order.
        assertEquals(listOf("b", "a", "c", "n", "x"), triees.map { it.nom })
        // The group keyed by an empty string holds both n and x, hence the sizes 2, 1 and 2.
        assertEquals(listOf("2026-03" to "Mars 2026", "2025-12" to "Décembre 2025", "" to "Sans date"), mois.map { it.key to it.title })
        assertEquals(listOf(2, 1, 2), mois.map { it.photos.size })
        // A photo with no date sorts after a dated one, so the comparison is positive.
        assertTrue(ComparatorBlock(9).compare(photo("a", null), photo("b", "2026-01-01T00:00:00Z")) > 0)
    }
}
