// Stands in for the compose-ui pieces that Wrapper_androidKt.setContent calls: the view
// (AbstractComposeView) and its ComposeViewContext (e counts a use, c gives the parent
// CompositionContext), the AndroidComposeView child (its root node, a UiNode), the frame-end
// scheduler (FrameEndScheduler), the global snapshot manager's started flag
// (GlobalSnapshotManager.started) and the snapshot system's global write
// observers (SnapshotKt: lock, globalWriteObservers, advanceGlobalSnapshot() registers the new ones
// with the runtime and sends the apply notifications). The composition is the runtime's, over the
// UiNode applier; WrappedComposition.java wraps it.
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicBoolean

class ComposeViewContext(private val parent: CompositionContext) {
    @JvmField
    var uses = 0

    fun e() {
        uses++
    }

    fun c(): CompositionContext = parent
}

abstract class AbstractComposeView(context: Context) : ViewGroup(context) {
    open fun `getComposeViewContext$ui`(): ComposeViewContext? = null
}

class AndroidComposeView(context: Context, @JvmField var viewContext: ComposeViewContext) : View(context) {
    private val root = UiNode()

    @JvmField
    var incrementedDuringInit = false

    @JvmField
    var frameEndScheduler: FrameEndScheduler? = null

    fun getView(): View = this

    fun getRoot(): UiNode = root

    fun setComposeViewContext(context: ComposeViewContext) {
        viewContext = context
    }

    fun `setComposeViewContextIncrementedDuringInit$ui`(value: Boolean) {
        incrementedDuringInit = value
    }

    fun `setFrameEndScheduler$ui`(scheduler: FrameEndScheduler) {
        frameEndScheduler = scheduler
    }
}

/** Runs the composition context's frame-end work: pending changes are applied now. */
class FrameEndScheduler(@JvmField val context: CompositionContext) : Runnable {
    override fun run() {
        Snapshot.sendApplyNotifications()
    }
}

object GlobalSnapshotManager {
    @JvmField
    val started = AtomicBoolean(false)
}

object SnapshotKt {
    @JvmField
    val lock = Any()

    @JvmField
    var globalWriteObservers: List<Any?> = emptyList()

    private val registered = HashSet<Any?>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun advanceGlobalSnapshot() {
        synchronized(lock) {
            for (observer in globalWriteObservers) {
                if (registered.add(observer)) Snapshot.registerGlobalWriteObserver { state -> (observer as (Any?) -> Any?)(state) }
            }
        }
        Snapshot.sendApplyNotifications()
    }
}
