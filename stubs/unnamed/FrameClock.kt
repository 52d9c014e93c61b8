// Stands in for the parts of compose-ui's AndroidUiDispatcher that FrameDispatcher names and its
// file lacks: the callback posted to the handler and the Choreographer (DispatchCallback), the
// frame clock on the Choreographer (FrameClock), the lazy Main context (LazyHolder with its
// initializer ProviderLambda kind 9) and the companion's per-thread slot (FrameCompanion).
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs the dispatcher's queued tasks when the handler or the next frame gets to it. */
class DispatchCallback(private val dispatcher: FrameDispatcher) : Choreographer.FrameCallback, Runnable {
    override fun run() {
        dispatcher.runTasks()
    }

    override fun doFrame(frameTimeNanos: Long) {
        synchronized(dispatcher.lock) { dispatcher.isFrameScheduled = false }
        dispatcher.runTasks()
    }
}

/** withFrameNanos on the Choreographer's next frame. */
class FrameClock(private val choreographer: Choreographer, private val dispatcher: FrameDispatcher) : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = suspendCancellableCoroutine { continuation ->
        val callback = Choreographer.FrameCallback { time -> continuation.resumeWith(runCatching { onFrame(time) }) }
        choreographer.postFrameCallback(callback)
        continuation.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
    }
}

/** Computed once, on first use. */
class LazyHolder(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

/** Kind 9: the main thread's dispatcher with its frame clock (AndroidUiDispatcher.Main). */
class ProviderLambda(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val handler = Handler(Looper.getMainLooper())
        val dispatcher = FrameDispatcher(Choreographer.getInstance(), handler)
        return dispatcher.plus(dispatcher.frameRunnable)
    }
}

/** The companion's per-thread dispatcher slot. */
class FrameCompanion(private val kind: Byte) : ThreadLocal<FrameDispatcher>()
