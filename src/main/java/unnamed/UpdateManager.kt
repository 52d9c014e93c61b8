package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.compose.runtime.mutableStateOf
import cloud.selsabex.app.ResultatDInstallation
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The app's self-update: reads the version pointer published on the update site, downloads the
 * APK (DownloadCoroutine), checks it (FileImportCoroutine kind 2) and hands it to Android's
 * PackageInstaller, whose answer ResultatDInstallation receives. Keeps where the update stands and
 * the installer's pending confirmation.
 */
class UpdateManager(val context: Context) {
    /** "Proposer les nouvelles versions": off, the app asks nothing by itself. */
    @JvmField
    val enabled = mutableStateOf(
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getBoolean("version.proposer", true),
    )

    /** Where the downloaded APK is kept until Android installs it. */
    @JvmField
    val updateDir = File(File(context.noBackupFilesDir, "selsabex"), "mise-a-jour")

    @JvmField
    val state = mutableStateOf<UpdateState?>(null)

    /** The installer's confirmation screen, while Android waits for the user. */
    @JvmField
    val pendingResult = mutableStateOf<Intent?>(null)

    private val scope: CoroutineScope = MainScope()

    fun setState(state: UpdateState?) {
        this.state.value = state
    }

    fun status(): UpdateState? = state.value

    fun isInstalling(): Boolean = state.value is UpdateState.Installing

    /** A GET on the update site (SITE), e.g. "/version" or "/telecharger/android/<apk>". */
    fun openConnection(path: String): HttpURLConnection =
        (URL(SITE.trimEnd('/') + path).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
        }

    /** The version pointer published on the update site, or null when there is none or it can't be read. */
    suspend fun verifierVersion(): ApkPointer? = try {
        withContext(Dispatchers.IO) {
            val connexion = openConnection("/version")
            try {
                if (connexion.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connexion.inputStream.bufferedReader().readText())
                if (json.isNull("version")) null
                else ApkPointer(json.getString("version"), json.getString("fichier"), json.getLong("taille"), json.getString("sha256"))
            } finally {
                connexion.disconnect()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    /** "Mettre à jour": download, check, then Android's installer; the state follows each step. */
    fun mettreAJour() {
        if (state.value is UpdateState.Downloading || state.value is UpdateState.Verifying || isInstalling()) return
        setState(UpdateState.Downloading(0))
        scope.launch {
            try {
                val pointeur = verifierVersion()
                if (pointeur == null) {
                    setState(UpdateState.Error("La dernière version n'a pas pu être lue. Réessayez plus tard.", true))
                    return@launch
                }
                val apk = withContext(Dispatchers.IO) { DownloadCoroutine(this, this@UpdateManager, pointeur).invoke() }
                setState(UpdateState.Verifying)
                val refus = withContext(Dispatchers.IO) {
                    FileImportCoroutine(this@UpdateManager, apk, pointeur, null, 2).invokeSuspend(Unit) as RejectionReason?
                }
                if (refus != null) {
                    updateDir.deleteRecursively()
                    setState(UpdateState.Error(REFUS.getValue(refus), false))
                    return@launch
                }
                setState(UpdateState.Installing)
                withContext(Dispatchers.IO) { installer(apk) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                updateDir.deleteRecursively()
                setState(UpdateState.Error("Le téléchargement de la nouvelle version n'a pas abouti. Réessayez plus tard.", true))
            }
        }
    }

    /** Writes the APK into a PackageInstaller session and commits it; Android answers ResultatDInstallation. */
    private fun installer(apk: File) {
        val installateur = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        val id = installateur.createSession(params)
        installateur.openSession(id).use { session ->
            session.openWrite("selsabex.apk", 0, apk.length()).use { sortie ->
                apk.inputStream().use { it.copyTo(sortie) }
                session.fsync(sortie)
            }
            val resultat = Intent(context, ResultatDInstallation::class.java)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            session.commit(PendingIntent.getBroadcast(context, id, resultat, flags).intentSender)
        }
    }

    companion object factory {
        /** The update site; the setting selsabex.miseajour points it elsewhere (this machine's vault server stand-in). */
        @JvmStatic
        val SITE: String get() = System.getProperty("selsabex.miseajour", "https://nimbo.example")

        private val REFUS = mapOf(
            RejectionReason.FICHIER to "Le fichier téléchargé ne correspond pas à la version annoncée.",
            RejectionReason.PAQUET to "Le fichier téléchargé n'est pas cette application.",
            RejectionReason.VERSION to "Le fichier téléchargé n'est pas plus récent que la version installée.",
            RejectionReason.SIGNATURE to "Le fichier téléchargé n'est pas signé par l'éditeur de cette application.",
        )

        @Volatile
        private var shared: UpdateManager? = null

        fun instance(context: Context): UpdateManager =
            shared ?: synchronized(this) {
                shared ?: UpdateManager(context.applicationContext).also { shared = it }
            }

        fun get(context: Context): UpdateManager = instance(context)
    }
}
