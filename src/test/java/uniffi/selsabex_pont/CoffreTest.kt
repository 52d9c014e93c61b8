/*
 * Drives the Selsabex client directly against a Banc server, under Robolectric with a plain
 * Application. Each test gets a fresh server, a temporary folder for local files and a client `a`
 * that is already signed up. The tests cover three areas. The first is the folder tree: rename,
 * move, search, trash and restore. The second is a file upload split into sending and registering,
 * with progress reports, a check that only encrypted data reaches the server, download, reads by
 * range through a stream, thumbnails and abandoning unregistered uploads. The third is photo
 * listing, finding a file by its content, measuring an open descriptor and confirming that
 * expected files are present.
 */
package uniffi.selsabex_pont

import android.app.Application
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoffreTest {
    private val banc = Banc()
    private val local = Files.createTempDirectory("telephone").toFile()
    /**
     * Field initialisers run in order for each test instance, so banc exists before a signs up,
     * blocking during construction.
     */
    private val a = banc.telephone().also { runBlocking { it.inscrire("ana@exemple.fr", banc.adresse, "cheval-agrafe", "Pixel") } }

    @After
    fun fin() {
        banc.close()
        local.deleteRecursively()
    }

    /**
     * Records every (done, total) report that the client makes during a transfer.
     */
    private class SuiviNote : Suivi {
        val pas = mutableListOf<Pair<Long, Long>>()
        override fun avance(fait: Long, total: Long) {
            // Appends while holding the list's lock, so reports that arrive at the same time do
            // not interleave.
            synchronized(pas) { pas += fait to total }
        }
    }

    private fun fichier(nom: String, octets: ByteArray) = File(local, nom).apply { writeBytes(octets) }

    @Test
    fun arborescenceCorbeilleEtRecherche() = runBlocking {
        val photos = a.creerDossier(null, "Photos")
        val ete = a.creerDossier(photos, "Été 2024")
        val papiers = a.creerDossier(null, "Papiers")
        // Listed by name, so "Papiers" comes before "Photos" even though it was created later.
        assertEquals(listOf("Papiers", "Photos"), a.dossier(null, false).dossiers.map { it.nom })
        a.renommer(photos, ete, "Vacances d'été")
        a.deplacer(photos, papiers, listOf(ete))
        assertEquals(listOf("Vacances d'été"), a.dossier(papiers, true).dossiers.map { it.nom })
        assertTrue(a.dossier(photos, true).dossiers.isEmpty())
        // Search by part of a name, everywhere or under a folder.
        assertEquals(listOf(ete), a.chercher(null, "VACANCES", null).trouves.map { it.id })
        assertTrue(a.chercher(photos, "vacances", null).trouves.isEmpty())
        // To the trash, listed there with its date, and back.
        a.mettreALaCorbeille(papiers, listOf(ete))
        val jetes = a.corbeille(null, true).elements
        assertEquals(listOf(ete), jetes.map { it.id })
        assertTrue(jetes.single().jeteLe != null)
        // For this restore, restaurer returns 0u.
        assertEquals(0u, a.restaurer(null, listOf(ete)))
        assertEquals(listOf("Vacances d'été"), a.dossier(papiers, true).dossiers.map { it.nom })
        assertTrue(a.corbeille(null, true).elements.isEmpty())
    }

    @Test
    fun unFichierEnvoyeEnDeuxTempsRevientOctetPourOctet() = runBlocking {
        val dossier = a.creerDossier(null, "Photos")
        // The 26-character marker repeated 30,000 times gives 780,000 bytes.
        val clair = "Selsabex-clair-0123456789|".repeat(30_000).toByteArray()
        val source = fichier("plage.jpg", clair)
        val vignette = byteArrayOf(1, 2, 3, 4, 5)
        // Gives the client a file under the local folder in which to keep its open upload
        // attempts; abandonnerLesTentatives below acts on them.
        a.poserFichierDesTentatives(File(local, "tentatives-ouvertes.json").path)
        val suivi = SuiviNote()
        // Sends the file without placing it in a folder. The returned line is then registered in
        // the folder with inscrireFichiers.
        val ligne = a.envoyerSansInscrire(source.path, "plage.jpg", "image/jpeg", 1_715_508_000_000UL, vignette, suivi)
        // The last progress report is (780000, 780000).
        assertEquals(clair.size.toLong() to clair.size.toLong(), suivi.pas.last())
        val envoye = a.inscrireFichiers(dossier, listOf(ligne)).single()
        assertEquals("plage.jpg", envoye.nom)
        val liste = a.dossier(dossier, true).fichiers.single()
        assertEquals(clair.size.toULong(), liste.taille)
        assertEquals("image/jpeg", liste.typeMime)
        // The server keeps only encrypted blocks.
        val garde = banc.dossier.toFile().walk().filter { it.isFile }.any { it.readText(Charsets.ISO_8859_1).contains("Selsabex-clair") }
        assertTrue(!garde)
        // Back byte for byte, with progress.
        val retour = File(local, "retour.jpg")
        val recu = SuiviNote()
        assertEquals(clair.size.toULong(), a.telecharger(dossier, liste.id, retour.path, recu))
        assertArrayEquals(clair, retour.readBytes())
        // More than one report arrived, and the last one's done count equals the full size.
        assertTrue(recu.pas.size > 1 && recu.pas.last().first == clair.size.toLong())
        // A stream reads a range across two blocks, fetching only those.
        val flux = a.ouvrirFlux(dossier, liste.id, "r")
        // Bytes 262,000 to 263,000 of the clear content.
        assertArrayEquals(clair.copyOfRange(262_000, 263_000), flux.lire(262_000, 1000))
        // Asks for 100 bytes starting 10 bytes before the end; only those 10 come back.
        assertArrayEquals(clair.copyOfRange(clair.size - 10, clair.size), flux.lire(clair.size - 10L, 100))
        // Three blocks in total: the two that the first range crosses, plus the one holding the
        // tail.
        assertEquals(3uL, flux.bilan().blocsPresents)
        flux.fermer()
        assertArrayEquals(vignette, a.vignettes(dossier, listOf(liste.id)).single().octets)
        // An upload never registered is abandoned when the app says so.
        a.envoyerSansInscrire(source.path, "oubli.jpg", "image/jpeg", 0UL, null, null)
        // The first call abandons the one upload that was never registered (oubli.jpg); plage.jpg
        // was registered, so it does not count. The second call finds none.
        assertEquals(1u, a.abandonnerLesTentatives())
        assertEquals(0u, a.abandonnerLesTentatives())
    }

    @Test
    fun photosRetrouverConfirmerEtMesurer() = runBlocking {
        val dossier = a.creerDossier(null, "Photos")
        val vieille = fichier("vieille.jpg", byteArrayOf(9, 8, 7))
        val neuve = fichier("neuve.mp4", byteArrayOf(1, 2, 3, 4))
        a.envoyer(dossier, "vieille.jpg", "image/jpeg", vieille.path, 1_600_000_000_000UL, null, null)
        a.envoyer(dossier, "neuve.mp4", "video/mp4", neuve.path, 1_700_000_000_000UL, null, null)
        // note.txt reuses neuve's bytes as text/plain; the photo listing below leaves it out.
        a.envoyer(dossier, "note.txt", "text/plain", neuve.path, 1_800_000_000_000UL, null, null)
        val page = a.parcourirPhotos(null, null, true)
        // Newest first: neuve (1.7e12 ms) comes before vieille (1.6e12 ms).
        assertEquals(listOf("neuve.mp4", "vieille.jpg"), page.photos.map { it.nom })
        assertEquals(null, page.suite)
        assertEquals("vieille.jpg", a.retrouver(vieille.path, dossier, "vieille.jpg")?.nom)
        // The content must match too: neuve's bytes under the name vieille.jpg give null.
        assertEquals(null, a.retrouver(neuve.path, dossier, "vieille.jpg"))
        // What an open descriptor reads agrees with what the server holds.
        val mesure = FileInputStream(vieille).use { entree ->
            val fd = File("/proc/self/fd").listFiles()!!.first {
                // Finds the descriptor number by resolving each /proc/self/fd link to vieille's
                // real path. runCatching treats links that cannot be read as no match.
                runCatching { Files.readSymbolicLink(it.toPath()) == vieille.toPath().toRealPath() }.getOrDefault(false)
            }.name.toInt()
            // Reads one byte first, so the descriptor is not at offset 0; the measure below still
            // gives the full 3 bytes.
            entree.read()
            a.mesurerDescripteur(fd)
        }
        assertEquals(3uL, mesure.taille)
        val attendus = listOf(Attendu(mesure.empreinte, mesure.taille, "vieille.jpg"), Attendu(mesure.empreinte, mesure.taille, "autre.jpg"))
        // Same fingerprint and size under two names: only vieille.jpg is in the folder, hence
        // [true, false].
        assertEquals(listOf(true, false), a.confirmerPresents(dossier, attendus))
    }
}
