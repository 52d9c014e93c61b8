/*
 * Exercises the app's self-update against a local server whose data folder also serves as the
 * update site. The init block points the selsabex.miseajour system property at that server and
 * passes the editor's encoded certificate to PaquetsAndroid.signerApplication. publier builds a
 * real APK with aapt, signs it with JarSigner and writes a version.txt naming the file and an
 * optional sha256. The tests drive UpdateManager through the settings screen or by calling
 * mettreAJour, attendreMiseAJour polls its status, and ConfirmationSysteme answers Android's
 * confirmation. fin clears the property so it does not carry over to other tests in the same JVM.
 */
package cloud.selsabex.app

import android.content.pm.PackageInstaller
import android.os.Looper
import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.zip.ZipFile
import jdk.security.jarsigner.JarSigner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serveur.ServeurCoffre
import telephone.ConfirmationSysteme
import telephone.NouveauProcessus
import telephone.PaquetsAndroid
import unnamed.UiNode
import unnamed.UpdateManager
import unnamed.UpdateState
import unnamed.InstallCancelled

/** The self-update against the vault server stand-in (the update site): check, download, check the APK, Android's installer. */
@RunWith(RobolectricTestRunner::class)
class MiseAJourTest {
    private val dossier = Files.createTempDirectory("coffre")
    private val serveur = ServeurCoffre.demarrer(0, dossier)
    /**
     * Property initializers run in order, so editeur is made after dossier exists; Signataire
     * writes its keystore there.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val editeur = Signataire("editeur")

    init {
        // The init block runs after the fields above, so the server's port is known when the
        // property is set.
        System.setProperty("selsabex.miseajour", "http://127.0.0.1:${serveur.port()}")
        PaquetsAndroid.signerApplication(editeur.certificat.encoded)
    }

    @After
    fun fin() {
        System.clearProperty("selsabex.miseajour")
        NouveauProcessus.commencer()
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }

    /** A signer's key and self-signed certificate, made by the JDK's keytool. */
    private inner class Signataire(nom: String) {
        val cle: PrivateKey
        val certificat: X509Certificate

        init {
            val magasin = dossier.resolve("$nom.p12").toString()
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            // Uses the keytool of the running JDK to make a PKCS12 store with an RSA 2048 key,
            // valid for 365 days, with CN set to the signer's name.
            val p = ProcessBuilder(keytool, "-genkeypair", "-keystore", magasin, "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", nom, "-keyalg", "RSA", "-keysize", "2048", "-validity", "365", "-dname", "CN=$nom").redirectErrorStream(true).start()
            // stderr is merged into stdout and read to the end before waitFor, so the process
            // cannot block on a full pipe; check fails the test on a non-zero exit.
            p.inputStream.readAllBytes()
            check(p.waitFor() == 0)
            val ks = KeyStore.getInstance("PKCS12").apply { File(magasin).inputStream().use { load(it, "secret".toCharArray()) } }
            cle = ks.getKey(nom, "secret".toCharArray()) as PrivateKey
            certificat = ks.getCertificate(nom) as X509Certificate
        }
    }

    /** Publishes on the update site an APK made by aapt for this package and version, signed by [signataire]. */
    private fun publier(paquet: String, code: Int, version: String, signataire: Signataire, sha256: String? = null) {
        // Each publication gets its own source folder, but the APK and version.txt in publie are
        // overwritten, so the last call decides what the site offers.
        val source = Files.createTempDirectory(dossier, "apk")
        Files.createDirectories(source.resolve("res/values"))
        Files.writeString(source.resolve("res/values/strings.xml"), "<resources><string name=\"nom\">Selsabex</string></resources>")
        Files.writeString(source.resolve("AndroidManifest.xml"), """<manifest xmlns:android="http://schemas.android.com/apk/res/android"
            package="$paquet" android:versionCode="$code" android:versionName="$version"><application/></manifest>""")
        val brut = source.resolve("brut.apk").toFile()
        // This needs aapt on the PATH and the framework resources at that path to link against.
        val p = ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-I",
            "/usr/share/android-framework-res/framework-res.apk", "-F", brut.path).directory(source.toFile()).redirectErrorStream(true).start()
        p.inputStream.readAllBytes()
        check(p.waitFor() == 0)
        val publie = Files.createDirectories(dossier.resolve("publie"))
        // A certificate path of one self-signed certificate is enough for JarSigner.
        val chemin = CertificateFactory.getInstance("X.509").generateCertPath(listOf(signataire.certificat))
        ZipFile(brut).use { zip ->
            publie.resolve("selsabex-$version.apk").toFile().outputStream().use { JarSigner.Builder(signataire.cle, chemin).build().sign(zip, it) }
        }
        // For example, version 0.1.6 with no sha256 gives the lines version=0.1.6 and
        // fichier=selsabex-0.1.6.apk; a sha256 adds a third line.
        Files.writeString(publie.resolve("version.txt"), "version=$version\nfichier=selsabex-$version.apk\n" + (sha256?.let { "sha256=$it\n" } ?: ""))
    }

    /** Runs the main looper until the update's state is [fini] or Android's confirmation is open. */
    private fun attendreMiseAJour(fini: (UpdateState?) -> Boolean): UpdateState? {
        val maj = UpdateManager.instance(app)
        val limite = System.currentTimeMillis() + 20_000
        // The loop also stops once the system confirmation is open, returning whatever status
        // holds then; with a predicate that is always false, it waits only for that confirmation.
        while (!fini(maj.status()) && ConfirmationSysteme.ouverte() == null) {
            check(System.currentTimeMillis() < limite) { "mise à jour : ${maj.status()}" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return maj.status()
    }

    @Test
    fun verifierTelechargerInstaller() {
        // The app should accept version code 16, while the third case below shows that 15 is
        // refused.
        publier("cloud.selsabex.app", 16, "0.1.6", editeur)
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ecran = UiNode.of(activite)
        ecran.inscrire("moi@exemple.fr", "127.0.0.1:${serveur.port()}", "La version 0.1.6 est prête.")
        ecran.touche("maj-bandeau-voir", "maj-verifier")
        ecran.touche("maj-verifier", "Une nouvelle version est publiée.")
        ecran.touche("reglages-maj-installer", "Android installe la nouvelle version…")
        // The installer's answer, and so its confirmation screen, may come after the text.
        val limite = System.currentTimeMillis() + 20_000
        while (shadowOf(activite).peekNextStartedActivity() == null && System.currentTimeMillis() < limite) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(PackageInstaller.ACTION_CONFIRM_INSTALL, shadowOf(activite).nextStartedActivity.action)
        // The downloaded APK stays in updateDir while Android installs it.
        assertTrue(File(UpdateManager.instance(app).updateDir, "selsabex-0.1.6.apk").isFile)
        assertTrue(ConfirmationSysteme.repondre(true))
        ecran.attendre("La nouvelle version est installée.")
    }

    @Test
    fun lesRefusDuControleEtDeLUtilisateur() {
        val autre = Signataire("autre")
        // Each case pairs a publication with text expected in the error message: a hash of 64
        // zeros, another package, a lower version code, and another signer.
        val cas = listOf(
            { publier("cloud.selsabex.app", 16, "0.1.6", editeur, sha256 = "0".repeat(64)) } to "ne correspond pas à la version annoncée",
            { publier("cloud.autre.app", 16, "0.1.6", editeur) } to "n'est pas cette application",
            { publier("cloud.selsabex.app", 15, "0.1.6", editeur) } to "n'est pas plus récent",
            { publier("cloud.selsabex.app", 16, "0.1.6", autre) } to "n'est pas signé par l'éditeur",
        )
        val maj = UpdateManager.instance(app)
        for ((publication, motif) in cas) {
            publication()
            maj.mettreAJour()
            val etat = attendreMiseAJour { it is UpdateState.Error }
            assertTrue("$motif : $etat", etat is UpdateState.Error && (etat as UpdateState.Error).message.contains(motif))
            // After each refusal no APK may remain in updateDir.
            assertTrue(maj.updateDir.list().isNullOrEmpty())
        }
        publier("cloud.selsabex.app", 16, "0.1.6", editeur)
        maj.mettreAJour()
        // The valid publication goes as far as the confirmation, which is then refused, so the
        // state must become InstallCancelled and updateDir must be emptied.
        attendreMiseAJour { false }
        assertTrue(ConfirmationSysteme.repondre(false))
        assertTrue(attendreMiseAJour { it is InstallCancelled } is InstallCancelled)
        assertTrue(maj.updateDir.list().isNullOrEmpty())
    }
}
