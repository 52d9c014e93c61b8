// Stands in for the compose-ui pieces that ej3 (Wrapper.setContent on an AbstractComposeView)
// calls: the view (u, AbstractComposeView) and its ComposeViewContext (sy: e counts a use, c gives
// the parent CompositionContext, bz), the AndroidComposeView child (p6: its root node, a UiNode),
// the composition (gz, over the UiNode applier; bj3.java wraps it), the frame-end scheduler (dj3), the global snapshot manager's started flag (xv0.a), the
// apply channel (ep), CoroutineScope(context) (ca0.h) and the snapshot system's global write
// observers (ts2: c its lock, i the observers, c() registers the new ones with the runtime and
// sends the apply notifications).
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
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

class p6(context: Context, @JvmField var viewContext: sy) : View(context) {
    private val root = UiNode()

    @JvmField
    var incrementedDuringInit = false

    @JvmField
    var frameEndScheduler: dj3? = null

    fun getView(): View = this

    fun getRoot(): UiNode = root

    fun setComposeViewContext(context: sy) {
        viewContext = context
    }

    fun `setComposeViewContextIncrementedDuringInit$ui`(value: Boolean) {
        incrementedDuringInit = value
    }

    fun `setFrameEndScheduler$ui`(scheduler: dj3) {
        frameEndScheduler = scheduler
    }
}

class gz(parent: bz, applier: UiNode.Applier) {
    @JvmField
    val composition: Composition = Composition(applier, parent.context)
}

/** Runs the composition context's frame-end work: pending changes are applied now. */
class dj3(@JvmField val context: bz) : Runnable {
    override fun run() {
        Snapshot.sendApplyNotifications()
    }
}

object xv0 {
    @JvmField
    val a = AtomicBoolean(false)
}

class ep(@JvmField val channel: Channel<Unit>)

object ca0 {
    @JvmStatic
    fun h(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object ts2 {
    @JvmField
    val c = Any()

    @JvmField
    var i: List<Any?> = emptyList()

    private val registered = HashSet<Any?>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun c() {
        synchronized(c) {
            for (observer in i) {
                if (registered.add(observer)) Snapshot.registerGlobalWriteObserver { state -> (observer as (Any?) -> Any?)(state) }
            }
        }
        Snapshot.sendApplyNotifications()
    }
}
