// Stands in for the compose-ui pieces that Wrapper_androidKt.setContent (on an AbstractComposeView)
// calls: the view (u, AbstractComposeView) and its ComposeViewContext (sy: e counts a use, c gives
// the parent CompositionContext, bz), the AndroidComposeView child (its root node, a UiNode),
// the composition (gz, over the UiNode applier; WrappedComposition.java wraps it), the frame-end scheduler (FrameEndScheduler), the global snapshot manager's started flag
// (GlobalSnapshotManager.started), the apply channel (ep) and the snapshot system's global write
// observers (SnapshotKt: lock, globalWriteObservers, advanceGlobalSnapshot() registers the new ones
// with the runtime and sends the apply notifications).
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel

class bz(@JvmField val context: CompositionContext)

class sy(private val parent: CompositionContext) {
    @JvmField
    var uses = 0

    fun e() {
        uses++
    }

    fun c(): bz = bz(parent)
}

abstract class u(context: Context) : ViewGroup(context) {
    open fun `getComposeViewContext$ui`(): sy? = null
}

class AndroidComposeView(context: Context, @JvmField var viewContext: sy) : View(context) {
    private val root = UiNode()

    @JvmField
    var incrementedDuringInit = false

    @JvmField
    var frameEndScheduler: FrameEndScheduler? = null

    fun getView(): View = this

    fun getRoot(): UiNode = root

    fun setComposeViewContext(context: sy) {
        viewContext = context
    }

    fun `setComposeViewContextIncrementedDuringInit$ui`(value: Boolean) {
        incrementedDuringInit = value
    }

    fun `setFrameEndScheduler$ui`(scheduler: FrameEndScheduler) {
        frameEndScheduler = scheduler
    }
}

class gz(parent: bz, applier: UiNode.Applier) {
    @JvmField
    val composition: Composition = Composition(applier, parent.context)
}

/** Runs the composition context's frame-end work: pending changes are applied now. */
class FrameEndScheduler(@JvmField val context: bz) : Runnable {
    override fun run() {
        Snapshot.sendApplyNotifications()
    }
}

object GlobalSnapshotManager {
    @JvmField
    val started = AtomicBoolean(false)
}

class ep(@JvmField val channel: Channel<Unit>)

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
