package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Kind 10 (ViewerAction kind 1's confirm): runs confirm; fail runs if it fails; busy ends either way. */
class SuspendTask(
    private val confirm: (Any?) -> Any?, private val fail: () -> Any?, private val busy: MutableState<Any?>,
    unused: Any?, private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (confirm as suspend () -> Any?).invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            fail.invoke()
        } finally {
            busy.value = false
        }
    }
}
