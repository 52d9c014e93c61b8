package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's self-update: reads the version published on the vault server, keeps where the update
 * stands and the installer's pending confirmation.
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

    fun setState(state: UpdateState?) {
        this.state.value = state
    }

    fun status(): UpdateState? = state.value

    fun isInstalling(): Boolean = state.value is UpdateState.Installing

    /**
     * The version published on the vault server this phone is signed up to, or null when there is
     * none or it can't be read. Its size and digest are not known yet (0 and ""): the download reads
     * them.
     */
    suspend fun verifierVersion(): ApkPointer? {
        val client = SelsabexRepository.instance(context).client ?: return null
        val version = try {
            withContext(Dispatchers.IO) { client.versionPubliee() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        return ApkPointer(version, "selsabex-$version.apk", 0L, "")
    }

    companion object factory {
        @Volatile
        private var shared: UpdateManager? = null

        fun instance(context: Context): UpdateManager =
            shared ?: synchronized(this) {
                shared ?: UpdateManager(context.applicationContext).also { shared = it }
            }

        fun get(context: Context): UpdateManager = instance(context)
    }
}
