// Stands in for compose-ui's pointer input (not served), as the viewer's gesture lambdas
// (FocusScaleCollector.kt) call it: AwaitPointerEventScope (StateSource), PointerEventPass
// (PointerPass), PointerEvent and its changes, Offset's packed arithmetic (PackedOffset). The phone
// sends a gesture to the handler that Modifier.pointerInput recorded on a node (PointerGesture).
package unnamed

import kotlin.math.hypot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

enum class PointerPass { Initial, Main, Final }

/** One pointer: pressed now, and where it is and was (packed offsets). */
class PointerChange(@JvmField val pressed: Boolean, @JvmField val position: Long, @JvmField val previousPosition: Long)

class PointerEvent(@JvmField val changes: List<PointerChange>)

/** AwaitPointerEventScope: the next event of a pass. */
interface StateSource {
    suspend fun awaitEvent(pass: PointerPass): PointerEvent
}

object PointerAwaits {
    suspend fun await(scope: StateSource, pass: PointerPass): PointerEvent = scope.awaitEvent(pass)
}

object PointerEvents {
    /** No pointer is down any more. */
    @JvmStatic
    fun matches(event: PointerEvent): Boolean = event.changes.none { it.pressed }
}

/** Offset packed in a Long: x's float bits high, y's low. */
class PackedOffset(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic
        fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

        private fun x(p: Long) = Float.fromBits((p ushr 32).toInt())
        private fun y(p: Long) = Float.fromBits(p.toInt())

        @JvmStatic
        fun distance(p: Long): Float = hypot(x(p), y(p))

        @JvmStatic
        fun minus(a: Long, b: Long): Long = of(x(a) - x(b), y(a) - y(b))
    }
}

/** A gesture the phone sends: its events, in order, to a pointerInput handler, which then waits on. */
class PointerGesture(private val events: List<PointerEvent>) : StateSource {
    private val channel = Channel<PointerEvent>(Channel.UNLIMITED)

    override suspend fun awaitEvent(pass: PointerPass): PointerEvent = channel.receive()

    @Suppress("UNCHECKED_CAST")
    fun sendTo(handler: Any) = runBlocking {
        val job = launch { (handler as suspend (StateSource) -> Any?).invoke(this@PointerGesture) }
        events.forEach { channel.send(it) }
        while (!channel.isEmpty) yield()
        job.cancel()
    }

    companion object {
        /** Two fingers 100 px apart that move to 100 × factor apart, then lift. */
        @JvmStatic
        fun pinch(factor: Float): PointerGesture {
            fun fingers(spread: Float, before: Float, down: Boolean) = PointerEvent(listOf(
                PointerChange(down, PackedOffset.of(0f, 0f), PackedOffset.of(0f, 0f)),
                PointerChange(down, PackedOffset.of(spread, 0f), PackedOffset.of(before, 0f))))
            return PointerGesture(listOf(fingers(100f, 100f, true), fingers(100f * factor, 100f, true), fingers(100f * factor, 100f * factor, false)))
        }
    }
}
