// Stands in for compose animation-core and compose-ui pieces that ZeroAnimationState
// (UpdatableAnimationState) calls: AnimationVector1D (FloatVector, also jc), the vectorized
// AnimationSpec (bb3), Float.VectorConverter (s31.O), MotionDurationScale (xp1), the frame clock
// of a context (ix0.y, whose d is withFrameNanos), the per-frame step (q7) and the settle frame
// (kr1), the per-frame action it is given (ib, a Function1) and foundation's failure helper (r11.c).
// lu2 and o3.c0 are in AppUtilsPieces.kt.
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

open class FloatVector(value: Float) : Color2(value) {
    val value: Float get() = values[0]
}

typealias jc = FloatVector

typealias v10 = Continuation<Any?>

interface bb3 {
    fun getValueFromNanos(playTimeNanos: Long, initialValue: jc, targetValue: jc, initialVelocity: jc): jc

    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: jc, targetValue: jc, initialVelocity: jc): jc
}

object s31 {
    @JvmField
    val O: Any = Context2 { FloatVector(it as Float) }
}

class xp1(private val scaleFactor: Float) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = o3.c0

    fun t(): Float = scaleFactor

    companion object Key : CoroutineContext.Key<xp1>
}

/** CoroutineContext.get. */
fun CoroutineContext.m(key: CoroutineContext.Key<*>): CoroutineContext.Element? = fold(null as CoroutineContext.Element?) { found, e -> found ?: e.takeIf { it.key == key } }

object ix0 {
    @JvmStatic
    fun y(context: CoroutineContext): FrameCall = FrameCall(context[MonotonicFrameClock]!!)
}

class FrameCall(private val clock: MonotonicFrameClock) {
    @Suppress("UNCHECKED_CAST")
    fun d(onFrame: (Long) -> Any?, continuation: v10): Any? {
        val withFrame: suspend ((Long) -> Any?) -> Any? = clock::withFrameNanos
        return (withFrame as (Any?, Any?) -> Any?)(onFrame, continuation)
    }
}

open class ib(private val block: (Float) -> Unit) : (Any?) -> Any? {
    override fun invoke(delta: Any?): Any? = block(delta as Float)
}

object r11 {
    @JvmStatic
    fun c(message: String): Nothing = throw IllegalStateException(message)
}

/** One frame: the spec moves remaining toward zero by the time since the last frame (scaled), onFrame gets the step. */
class q7(private val state: ZeroAnimationState, private val scale: Float, private val onFrame: (Any?) -> Any?) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        if (state.lastFrameTime == Long.MIN_VALUE) state.lastFrameTime = frameTimeNanos
        val playTime = if (scale == 0f) Long.MAX_VALUE / 2 else ((frameTimeNanos - state.lastFrameTime) / scale).roundToLong()
        val from = FloatVector(state.remaining)
        val now = state.spec.getValueFromNanos(playTime, from, ZERO, state.velocity).value
        state.velocity = state.spec.getVelocityFromNanos(playTime, from, ZERO, state.velocity)
        state.lastFrameTime = frameTimeNanos
        val step = state.remaining - now
        state.remaining = now
        onFrame(step)
    }

    private companion object {
        val ZERO = FloatVector(0f)
    }
}

/** The settle frame: what is left goes in one step. */
class kr1(private val state: ZeroAnimationState, private val onFrame: (Any?) -> Any?, private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val left = state.remaining
        state.remaining = 0f
        onFrame(left)
    }
}
