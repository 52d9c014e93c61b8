/*
 * Reads the vault as Android's Files app would. coffre signs up, uploads a folder with two files
 * and turns on the settings switch; the tests then query roots, children, documents and searches
 * through the activity's ContentResolver. lignes turns each cursor row into one space-joined
 * string, with "-" for null columns, so rows compare as text. The last test turns the switch off
 * again and checks that the provider is no longer offered.
 */
package cloud.selsabex.app

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.DocumentsContract
import java.io.FileNotFoundException
import java.nio.file.Files
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.NouveauProcessus
import unnamed.SelsabexRepository
import unnamed.UiNode

/** The vault in the Files app: what Android's Files app gets through the ContentResolver. */
@RunWith(RobolectricTestRunner::class)
class FournisseurTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    /**
     * The activity is built with the test instance, before any test method runs, and the helpers
     * share it.
     */
    private val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val resolver = activite.contentResolver
    /**
     * The seeded generator gives the same 1048576 bytes (1 shl 20) on each run, which the
     * read-back compares byte for byte.
     */
    private val contenu = Random(7).nextBytes(1 shl 20)
    private lateinit var vacances: String

    @After
    fun fin() {
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** Signs up, puts Vacances with two files in the vault, and shows the vault in Files. */
    private fun coffre() {
        val ecran = UiNode.of(activite)
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "onglet-fichiers")
        val client = SelsabexRepository.instance(activite).client!!
        runBlocking {
            vacances = client.creerDossier(null, "Vacances")
            client.envoyer(vacances, "plage.bin", "application/octet-stream", Files.write(dossier.resolve("p"), contenu).toString(), 0UL, null, null)
            client.envoyer(vacances, "note.txt", "text/plain", Files.writeString(dossier.resolve("n"), "bonjour").toString(), 0UL, null, null)
        }
        // Opening the settings waits for the switch; the click then turns the vault's presence in
        // Files on.
        ecran.touche("reglages", "fichiers-bascule")
        bascule()
    }

    /** The settings' switch "Montrer mon coffre dans Fichiers". */
    private fun bascule() {
        UiNode.of(activite).find("fichiers-bascule").click()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As the Files app asks: a search's text goes in the query's arguments too. */
    private fun lignes(uri: Uri): List<String> = resolver.query(uri, null, bundleOf(DocumentsContract.QUERY_ARG_DISPLAY_NAME to uri.getQueryParameter("query")), null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c else null }.map { row(it) }.toList()
    }

    private fun bundleOf(p: Pair<String, String?>) = Bundle().apply { putString(p.first, p.second) }

    private fun row(c: Cursor) = (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "-" }

    @Test
    fun racineDossierEtLecture() {
        coffre()
        val autorite = Fournisseur.AUTORITE
        val racines = lignes(DocumentsContract.buildRootsUri(autorite))
        assertEquals(listOf("coffre D|| Selsabex moi@exemple.fr 24"), racines)
        val racine = lignes(DocumentsContract.buildChildDocumentsUri(autorite, "D||"))
        assertEquals(1, racine.size)
        // The folder's document id is the first field of its row and is reused for the next query.
        val idVacances = racine[0].substringBefore(' ')
        assertEquals("$idVacances Vacances vnd.android.document/directory - - 0", racine[0])
        val fichiers = lignes(DocumentsContract.buildChildDocumentsUri(autorite, idVacances))
        // Fields 1 to 3 are name, MIME type and size, leaving out the id in field 0; e.g.
        // plage.bin reports 1048576.
        assertEquals(listOf("note.txt text/plain 7", "plage.bin application/octet-stream 1048576"),
            fichiers.map { it.split(' ').subList(1, 4).joinToString(" ") })
        val plage = DocumentsContract.buildDocumentUri(autorite, fichiers[1].substringBefore(' '))
        val lu = resolver.openInputStream(plage)!!.use { it.readBytes() }
        assertArrayEquals(contenu, lu)
    }

    /** A search finds one file by its name; an id that is not in the vault is not found; switched off, Files sees no provider. */
    @Test
    fun chercherInconnuEtEteint() {
        coffre()
        val autorite = Fournisseur.AUTORITE
        val trouves = lignes(DocumentsContract.buildSearchDocumentsUri(autorite, "coffre", "plage"))
        // The found id, cut before its last '|', is the prefix of a file in Vacances; the part
        // after it is not compared.
        assertEquals(listOf("F|$vacances|"), trouves.map { it.substringBefore(' ').substringBeforeLast('|') + "|" })
        assertEquals("plage.bin application/octet-stream 1048576", trouves[0].split(' ').subList(1, 4).joinToString(" "))
        // A file id whose last part is not in the vault throws FileNotFoundException on open,
        // while a folder id that is not there gives a null cursor.
        assertThrows(FileNotFoundException::class.java) {
            resolver.openInputStream(DocumentsContract.buildDocumentUri(autorite, "F|$vacances|inconnu"))
        }
        assertNull(resolver.query(DocumentsContract.buildChildDocumentsUri(autorite, "D|$vacances|inconnu"), null, null, null))
        val fichiersApp = Intent(DocumentsContract.PROVIDER_INTERFACE)
        assertEquals(1, activite.packageManager.queryIntentContentProviders(fichiersApp, 0).size)
        bascule()
        // With the switch off, no content provider answers the documents interface any more: the
        // count goes from 1 to 0.
        assertEquals(0, activite.packageManager.queryIntentContentProviders(fichiersApp, 0).size)
    }
}
