/*
 * Drives a value called remaining towards zero over display frames, with only one animateToZero
 * run at a time. Each frame is awaited through the context's MonotonicFrameClock.withFrameNanos
 * with a FrameStep, and afterFrame runs after each frame. If the loop ends with something left,
 * one SettleFrame frame finishes it. The frame object keeps the callbacks and the scale across
 * suspensions, with label 1 after a step frame and 2 after the settle frame, and isRunning,
 * lastFrameTime and velocity are reset when the run ends, whether it returns or throws.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs

class ZeroAnimationState(animationSpec: FiniteAnimationSpec) {
    /**
     * Guards against overlapping runs; it is set after the check in a first call and cleared on
     * every exit.
     */
    @JvmField
    var isRunning: Boolean = false

    @JvmField
    var remaining: Float = 0.0f

    /**
     * Built once from animationSpec with FloatToVector.
     */
    @JvmField
    val spec: VectorizedAnimationSpec = animationSpec.vectorize(VectorConvertersKt.FloatToVector)

    /**
     * Long.MIN_VALUE is the value it holds between runs.
     */
    @JvmField
    var lastFrameTime: Long = Long.MIN_VALUE

    @JvmField
    var velocity: FloatVector = zeroVelocity

    fun animateToZero(beforeFrame: BeforeFrameAction, afterFrame: () -> Any?, continuation: Continuation<Any?>): Any? {
        val frame: AnimateToZeroContinuation
        if (continuation is AnimateToZeroContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = AnimateToZeroContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val suspended = COROUTINE_SUSPENDED
        var scale = 0.0f
        if (label == 0) {
            ResultKt.throwOnFailure(result)
            if (isRunning) {
                // A call made while another animation is running is reported through throwIllegalStateException.
                InlineClassHelperKt.throwIllegalStateException("animateToZero called while previous animation is running")
            }
            val durationScale = frame.context[MotionDurationScale]
            // scale is fixed for the whole run and is saved in frame.i across each suspension.
            scale = if (durationScale != null) durationScale.t() else 1.0f
            isRunning = true
        } else if (label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            if (label == 2) {
                val frameDone = frame.g as () -> Any?
                ResultKt.throwOnFailure(result)
                frameDone()
            } else {
                val onFrame: (Any?) -> Any?
                val frameDone: () -> Any?
                var animate = true
                if (label == 1) {
                    scale = frame.i
                    frameDone = frame.h
                    onFrame = frame.g as (Any?) -> Any?
                    ResultKt.throwOnFailure(result)
                    // frameDone() runs after every completed frame, including the one this
                    // resume finishes.
                    frameDone()
                    // With scale 0 the loop is not entered again after its one frame.
                    animate = scale != 0.0f
                } else {
                    onFrame = beforeFrame
                    frameDone = afterFrame
                }
                // One step per frame; with a duration scale of zero only a single frame runs.
                if (animate) {
                    do {
                        // Stops once remaining is within 0.01 of zero; e.g. 0.005 skips the loop
                        // but still gets the settle frame below, because it is not exactly zero.
                        if (abs(remaining) < 0.01f) {
                            break
                        }
                        val step = FrameStep(this, scale, onFrame)
                        frame.g = onFrame
                        frame.h = frameDone
                        frame.i = scale
                        frame.label = 1
                        if (frame.context[MonotonicFrameClock]!!.withFrameNanos(step, frame) === suspended) {
                            return suspended
                        }
                        frameDone()
                    } while (scale != 0.0f)
                }
                // Settle whatever is left in one last frame.
                if (abs(remaining) != 0.0f) {
                    val settle = SettleFrame(this, onFrame, 23)
                    // frame.g is reused for frameDone, and a label 2 resume reads it back as a Function0.
                    frame.g = frameDone
                    frame.h = null
                    frame.label = 2
                    if (frame.context[MonotonicFrameClock]!!.withFrameNanos(settle, frame) === suspended) {
                        return suspended
                    }
                    frameDone()
                }
            }
        } catch (e: Throwable) {
            // Resetting here too means that a cancelled or failed run does not block the next
            // call.
            lastFrameTime = Long.MIN_VALUE
            velocity = zeroVelocity
            isRunning = false
            throw e
        }
        lastFrameTime = Long.MIN_VALUE
        velocity = zeroVelocity
        isRunning = false
        return Unit
    }

    companion object {
        @JvmField
        val zeroVelocity: FloatVector = FloatVector(0.0f)
    }
}
