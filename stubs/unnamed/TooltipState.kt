// Stand-in for material3's TooltipState (material3 is not served):
// c shows the tooltip and suspends while it is shown, a dismisses it, b tells whether it is shown.
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class TooltipState {
    @Volatile
    private var montre: CancellableContinuation<Unit>? = null

    suspend fun c(priority: MutatePriority) {
        try {
            suspendCancellableCoroutine { montre = it }
        } finally {
            montre = null
        }
    }

    fun b(): Boolean = montre != null

    fun a() {
        montre?.cancel()
    }
}
