package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

// Runs the node's offset action with the value packed into the low 32 bits and returns the low 32 bits of its result.
class SpringValueCoroutine(private val scrollState: ScrollSemantics) : suspend (Float) -> Float {

    override suspend fun invoke(value: Float): Float {
        val key = ActionKeys.scrollByOffset
        // A node without the offset action fails here before anything is scrolled.
        val scroll = scrollState.node.config.props.get(key) as (suspend (PackedOffset) -> Any?)?
            ?: throw Failures.create("Required value was null.")
        scrollState.node.config.require(PropertyKeys.axisRange)
        // The raw float bits fill the low 32 bits and the high 32 bits stay zero. For example,
        // 1.0f packs to 0x3F800000.
        val result = scroll(
            PackedOffset(java.lang.Float.floatToRawIntBits(value).toLong() and 0xFFFFFFFFL)
        ) as PackedOffset
        // Only the low 32 bits of the result are read back as a float.
        return java.lang.Float.intBitsToFloat((result.packedValue and 0xFFFFFFFFL).toInt())
    }
}

// Drags the anchored state to the target for the velocity, or back to the current value when the change is refused.
class SettleCoroutine(private val controller: SwipeController, private val velocity: Float) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val anchors = controller.anchors
        val current = anchors.currentValue.value
        val target = anchors.targetFor(anchors.requireOffset(), velocity, current)
        // A refused target drags back to the current value, using the same velocity.
        if (anchors.confirmChange(target)) {
            anchors.dragTo(target, MutatePriority.Default, SettleDragBlock(anchors, velocity, null))
        } else {
            anchors.dragTo(current, MutatePriority.Default, SettleDragBlock(anchors, velocity, null))
        }
    }
}
