package unnamed

import android.app.Activity
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation

/**
 * Launched by MainActivity when it is created: starts the bridge's session (the screen follows the
 * account's state), checks once a day for a newer version, then shows Android's install
 * confirmation whenever the installer waits for the user.
 */
class StartupJob(
    @JvmField val activity: Activity,
    @JvmField val updateManager: UpdateManager,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte,
) : LancementUnique(completion) {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = StartupJob(activity, updateManager, completion, variant)

    override suspend fun corps() {
        val repository = SelsabexRepository.instance(activity)
        repository.start()
        repository.checkUpdateOnce()
        snapshotFlow { updateManager.pendingResult.value }.collect { confirmation ->
            if (confirmation != null) {
                updateManager.pendingResult.value = null
                activity.startActivity(confirmation)
            }
        }
    }
}
