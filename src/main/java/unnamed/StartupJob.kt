package unnamed

import android.app.Activity
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Launched by MainActivity when it is created: starts the bridge's session (the screen follows the
 * account's state), checks once a day for a newer version, then shows Android's install
 * confirmation whenever the installer waits for the user.
 */
class StartupJob(
    @JvmField val activity: Activity,
    @JvmField val updateManager: UpdateManager,
    completion: u10?,
    @JvmField val variant: Byte,
) : sy2(2, completion), rt0 {
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: u10): u10 = StartupJob(activity, updateManager, completion, variant)

    override fun e(p1: Any?, p2: Any?): Any? = (create(p1, p2 as u10) as StartupJob).invokeSuspend(x93.a)

    override fun invokeSuspend(result: Any?): Any? {
        kx0.P(result)
        if (started) return x93.a
        started = true
        return suspend { demarrer() }.startCoroutineUninterceptedOrReturn(this)
    }

    private suspend fun demarrer() {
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
