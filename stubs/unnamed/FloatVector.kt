// Stands in for compose animation-core and compose-ui pieces that ZeroAnimationState
// (UpdatableAnimationState) calls: AnimationVector1D (FloatVector), the vectorized AnimationSpec
// (VectorizedAnimationSpec), Float.VectorConverter (VectorConvertersKt.FloatToVector),
// MotionDurationScale, a frame clock's withFrameNanos called with its continuation, the per-frame
// step (FrameStep) and the settle frame (SettleFrame), the per-frame action it is given (BeforeFrameAction, a (Float) -> Unit as a Function1)
// and foundation's failure helper (InlineClassHelperKt.throwIllegalStateException).
// FiniteAnimationSpec is in AppUtilsPieces.kt.
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

open class FloatVector(value: Float) : AnimationVector(value) {
    val value: Float get() = values[0]
}

interface VectorizedAnimationSpec {
    fun getValueFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector): FloatVector

    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector): FloatVector
}

object VectorConvertersKt {
    @JvmField
    val FloatToVector: Any = TwoWayConverter { FloatVector(it as Float) }
}

class MotionDurationScale(private val scaleFactor: Float) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = Key

    fun t(): Float = scaleFactor

    companion object Key : CoroutineContext.Key<MotionDurationScale>
}

/** withFrameNanos as compiled code calls it, with its continuation. */
@Suppress("UNCHECKED_CAST")
fun MonotonicFrameClock.withFrameNanos(onFrame: (Long) -> Any?, continuation: Continuation<Any?>): Any? {
    val withFrame: suspend ((Long) -> Any?) -> Any? = this::withFrameNanos
    return (withFrame as (Any?, Any?) -> Any?)(onFrame, continuation)
}

open class BeforeFrameAction(private val block: (Float) -> Unit) : (Any?) -> Any? {
    override fun invoke(delta: Any?): Any? = block(delta as Float)
}

object InlineClassHelperKt {
    @JvmStatic
    fun throwIllegalStateException(message: String): Nothing = throw IllegalStateException(message)
}

/** One frame: the spec moves remaining toward zero by the time since the last frame (scaled), onFrame gets the step. */
class FrameStep(private val state: ZeroAnimationState, private val scale: Float, private val onFrame: (Any?) -> Any?) : (Long) -> Unit {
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
class SettleFrame(private val state: ZeroAnimationState, private val onFrame: (Any?) -> Any?, private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val left = state.remaining
        state.remaining = 0f
        onFrame(left)
    }
}
