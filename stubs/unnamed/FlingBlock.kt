// Stands in for compose-foundation's snap fling pieces that FloatAnimationState (SnapFlingBehavior)
// calls: the layout's snap offsets (ChipStyle, SnapLayoutInfoProvider), the decay spec (FloatDecay,
// exponential decay with its friction) and its target (DecayCalculator), the fling behaviour and
// scroll scope (FlingHandler, ScrollDriver), the motion scale (MotionScales: a
// MotionDurationScale), an animation's state and result (AnimState, FlingOutcome), the two
// approaches (FlingStep; DecayFlingStep: decay until the offset is reached; SnapFlingStep: the spring that
// lands on the offset) and fling's block (FlingBlock: approach, then snap). Animations advance in
// 16 ms steps without a frame clock.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope

interface ChipStyle {
    fun calculateApproachOffset(velocity: Float, decayOffset: Float): Float

    fun calculateSnapOffset(velocity: Float): Float
}

fun interface ScrollDriver {
    /** Scrolls by pixels; gives what was consumed. */
    fun scrollBy(pixels: Float): Float
}

interface FlingHandler {
    suspend fun fling(ml: ScrollDriver, f: Float): Any
}

object MotionScales {
    @JvmField
    val standard = MotionDurationScale(1f)
}

/** Exponential decay: the velocity falls by e^(-friction t). */
class FloatDecay(frictionMultiplier: Float) {
    @JvmField
    val spec = 4.2f * frictionMultiplier
}

class DecayCalculator(private val friction: Float, private val kind: Int) {
    fun calculate(initialValue: FloatVector, initialVelocity: FloatVector): FloatVector =
        FloatVector(initialValue.value + initialVelocity.value / friction)
}

/** AnimationState: where the animation is and how fast; current() is its velocity. */
class AnimState(@JvmField val value: Float, @JvmField val velocity: Float) {
    fun current(): Any = velocity
}

class FlingOutcome(@JvmField val remaining: Float, @JvmField val state: AnimState)

/** ApproachAnimation: how the fling gets to its offset. */
interface FlingStep {
    fun animate(driver: ScrollDriver, offset: Float, velocity: Float, progress: (Float) -> Unit): Any
}

class DecayFlingStep(private val decay: FloatDecay, private val kind: Int) : FlingStep {
    override fun animate(driver: ScrollDriver, offset: Float, velocity: Float, progress: (Float) -> Unit): Any {
        var remaining = offset
        var speed = velocity
        while (abs(speed) > 1f && remaining != 0f) {
            val step = speed * STEP
            val delta = if (abs(step) > abs(remaining)) remaining else step
            remaining -= driver.scrollBy(delta)
            speed *= exp(-decay.spec * STEP)
            progress(remaining)
        }
        return FlingOutcome(remaining, AnimState(offset - remaining, if (remaining == 0f) speed else 0f))
    }
}

class SnapFlingStep(private val spring: AnimatedFloatSpec, private val kind: Int) : FlingStep {
    override fun animate(driver: ScrollDriver, offset: Float, velocity: Float, progress: (Float) -> Unit): Any {
        val consumed = driver.scrollBy(offset)
        progress(offset - consumed)
        return FlingOutcome(offset - consumed, AnimState(consumed, 0f))
    }
}

class FlingBlock(
    private val owner: FloatAnimationState,
    private val velocity: Float,
    private val progress: (Float) -> Unit,
    private val driver: ScrollDriver,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> FlingOutcome {
    override suspend fun invoke(scope: CoroutineScope): FlingOutcome {
        val decayOffset = DecayCalculator(owner.easing.spec, 12).calculate(FloatVector(0f), FloatVector(velocity)).value
        val approach = owner.spec.calculateApproachOffset(velocity, decayOffset)
        val state = owner.animateBetween(driver, approach, velocity, progress) as AnimState
        val snap = owner.spec.calculateSnapOffset(state.velocity)
        return SnapFlingStep(owner.springConfig, 1).animate(driver, snap, state.velocity, progress) as FlingOutcome
    }
}

private const val STEP = 0.016f
