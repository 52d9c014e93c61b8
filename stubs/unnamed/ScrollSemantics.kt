// Stands in for the compose pieces that SpringValueCoroutine.kt calls. Scroll capture
// (ComposeScrollCaptureCallback as ScrollSemantics): the semantics node's configuration, its
// ScrollByOffset action and vertical axis range keys, the throw helper (the packed Offset is PointerInput.kt's).
// Anchored dragging (material3's AnchoredDraggableState, held by a sheet as SwipeController): the
// anchors (value -> offset), the settle target for an offset and a velocity, and the drag to an
// anchor (the SettleDragBlock moves the offset there).
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.math.abs

class ScrollSemantics(@JvmField val node: SemanticsNode)

class SemanticsNode(@JvmField val config: SemanticsConfig)

class SemanticsConfig {
    @JvmField
    val props = HashMap<Any, Any?>()

    fun require(key: Any): Any = props[key] ?: throw IllegalStateException("Key not present: $key")
}

object ActionKeys {
    @JvmField
    val scrollByOffset = "ScrollByOffset"
}

object PropertyKeys {
    @JvmField
    val axisRange = "VerticalScrollAxisRange"
}

object Failures {
    @JvmStatic
    fun create(message: String) = IllegalArgumentException(message)
}

class SwipeController(@JvmField val anchors: AnchoredDraggableState)

class AnchoredDraggableState(
    private val positions: Map<Any, Float>,
    initial: Any,
    private val velocityThreshold: Float,
    private val confirmValueChange: (Any) -> Boolean,
) {
    @JvmField
    val currentValue: MutableState<Any> = mutableStateOf(initial)

    @JvmField
    var offset: Float = positions.getValue(initial)

    fun requireOffset(): Float = offset

    /** A fast enough fling goes to the next anchor its way, a slow one to the closest. */
    fun targetFor(offset: Float, velocity: Float, current: Any): Any {
        if (abs(velocity) < velocityThreshold) return positions.minBy { abs(it.value - offset) }.key
        val ahead = positions.filter { if (velocity > 0) it.value > offset else it.value < offset }
        return ahead.minByOrNull { abs(it.value - offset) }?.key ?: current
    }

    fun confirmChange(target: Any): Boolean = confirmValueChange(target)

    suspend fun dragTo(target: Any, priority: MutatePriority, block: SettleDragBlock) {
        block.drag(target, positions.getValue(target))
    }
}

/** The drag's block: the offset goes to the target's anchor, which becomes the current value. */
class SettleDragBlock(private val state: AnchoredDraggableState, private val velocity: Float, completion: Continuation<Any?>?) {
    fun drag(target: Any, position: Float) {
        state.offset = position
        state.currentValue.value = target
    }
}
