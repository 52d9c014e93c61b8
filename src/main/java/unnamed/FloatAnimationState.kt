/*
 * Turns a fling velocity into an animation run under the standard motion duration scale. fling
 * goes through animateValue to animateInternal, which runs the fling block and then reports zero
 * to the callback. animateBetween picks a decay or a snap step from the offset and the velocity.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.withContext

// Fling handling that finishes either with a decay step or with a snap step.
class FloatAnimationState(
    val spec: ChipStyle,
    val easing: FloatDecay,
    val springConfig: AnimatedFloatSpec
) : FlingHandler {

    val dispatcher: MotionDurationScale = MotionScales.standard

    override suspend fun fling(ml: ScrollDriver, f: Float): Any = animateValue(ml, f) {}

    /**
     * g is called with 0 only after the block returns normally, so the callback's last value is
     * zero.
     */
    suspend fun animateInternal(ml: ScrollDriver, f: Float, g: (Float) -> Unit): FlingOutcome =
        withContext(dispatcher, FlingBlock(this, f, g, ml, null))
            .apply { g(0.0f) }

    suspend fun animateValue(ml: ScrollDriver, f: Float, dt: (Float) -> Unit): Float {
        val result = animateInternal(ml, f, dt)
        val floatValue = result.remaining
        val b = result.state
        // A zero remaining amount yields 0 whatever the state holds; otherwise the state's current
        // value is read as a Number.
        return if (floatValue != 0.0f) (b.current() as Number).toFloat() else 0.0f
    }

    suspend fun animateBetween(ml: ScrollDriver, f: Float, f1: Float, es: (Float) -> Unit): Any {
        // A zero offset or a zero velocity skips animation and returns a state built from both
        // values.
        if (abs(f) == 0.0f || abs(f1) == 0.0f) {
            return Strings.stateOf(f, f1, 28)
        }
        // Decay when the decayed distance reaches the offset, otherwise snap.
        val anim = abs(
            DecayCalculator(easing.spec, 12).calculate(FloatVector(0.0f), FloatVector(f1)).value
        ).let { resolvedWidth ->
            if (resolvedWidth >= abs(f))
                DecayFlingStep(easing, 17)
            else
                SnapFlingStep(springConfig, 1)
        }
        val b = anim.animate(ml, f, f1, es) as FlingOutcome
        return b.state
    }

    /**
     * spec is compared by identity and the other two fields by equality; hashCode mixes the same
     * three fields with a factor of 31.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatAnimationState &&
            other.springConfig == springConfig &&
            kotlin.jvm.internal.Intrinsics.areEqual(other.easing, easing) &&
            other.spec === spec

    override fun hashCode(): Int =
        ((springConfig.hashCode() * 31) + easing.hashCode()) * 31 + spec.hashCode()
}
