/*
 * Exercises several Compose pieces by calling them directly: velocity trackers, animation specs,
 * URL annotations, a state that animates its remainder to zero, a text field's input session and a
 * snap fling. The zero animation runs in a launched coroutine, fed by BroadcastFrameClock frames
 * sent 16 ms apart until the job ends.
 */
package unnamed

import androidx.compose.runtime.BroadcastFrameClock
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Compose pieces that the first commit carries, each doing its own rule. */
class ComposePiecesTest {
    @Test
    fun velocityTrackersEstimateAndClampTheVelocity() {
        val lsq2 = AxisVelocityTracker()
        val impulse = AxisVelocityTracker(0)
        for (t in 0..4) {
            // Positions advance 10 px every 10 ms, which is 1 px/ms, hence the expected 1000 px/s.
            lsq2.addSample(t * 10L, t * 10f)
            // The impulse tracker gets the same 10 px at every sample yet is expected to give 1000
            // px/s too, so its samples count as movements rather than positions.
            impulse.addSample(t * 10L, 10f)
        }
        assertEquals(1000f, lsq2.computeVelocity(5000f), 0.5f)
        // The argument caps the result: 1000 px/s is limited to 500.
        assertEquals(500f, lsq2.computeVelocity(500f), 0f)
        assertEquals(1000f, impulse.computeVelocity(5000f), 0.5f)

        val stale = AxisVelocityTracker()
        stale.addSample(0, 0f)
        stale.addSample(100, 50f)
        stale.addSample(200, 100f)
        // These points move at 500 px/s but sit 100 ms apart, and the expected velocity is zero.
        assertEquals(0f, stale.computeVelocity(5000f), 0f)
    }

    @Test
    fun animationSpecsGiveTheirDurationAndSpring() {
        val tween = object : VectorizedDurationBasedAnimationSpec {
            override fun getDelayMillis() = 1
            override fun getDurationMillis() = 2
        }
        // Delay plus duration, 1 + 2 ms, expressed in nanoseconds.
        assertEquals(3_000_000L, tween.getDurationNanos(null, null, null))

        val spring = AnimatedFloatSpec(0.5f)
        val vectorized = spring.vectorize(TwoWayConverter { AnimationVector(it as Float) }) as VectorizedSpringSpec
        assertEquals(1f, vectorized.dampingRatio, 0f)
        assertEquals(1500f, vectorized.stiffness, 0f)
        assertEquals(0.5f, vectorized.visibilityThreshold.values[0], 0f)
        // The one-argument spec sets only the visibility threshold; damping 1 and stiffness 1500
        // are filled in, as the vectorized spec shows.
        assertEquals(AnimatedFloatSpec(1f, 1500f, 0.5f), spring)
        assertEquals(AnimatedFloatSpec(1f, 1500f, 0.5f).hashCode(), spring.hashCode())
        assertNotEquals(AnimatedFloatSpec(0.5f, 1500f, 0.5f), spring)
    }

    @Test
    fun urlAnnotationsAreEqualByTheirUrl() {
        assertEquals(UrlAnnotation("https://exemple.fr"), UrlAnnotation("https://exemple.fr"))
        assertNotEquals(UrlAnnotation("https://exemple.fr"), UrlAnnotation("https://exemple.org"))
        assertEquals("UrlAnnotation(url=https://exemple.fr)", UrlAnnotation("https://exemple.fr").toString())
    }

    /** A spec that takes a tenth of the way to the target every 10 ms of play time. */
    private val tenthPer10ms = object : FiniteAnimationSpec() {
        override fun vectorize(converter: Any?) = object : VectorizedAnimationSpec {
            override fun getValueFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector) =
                FloatVector(initialValue.value * (1 - 0.1f * (playTimeNanos / 10_000_000f)).coerceIn(0f, 1f))

            override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector) = FloatVector(0f)
        }
    }

    /** animateToZero driven by 16 ms frames (under a duration scale when given); the steps it hands out. */
    private fun stepsToZero(state: ZeroAnimationState, context: kotlin.coroutines.CoroutineContext): List<Float> = runBlocking {
        val clock = BroadcastFrameClock()
        val steps = mutableListOf<Float>()
        // The clock goes into the context so that the frames sent below reach the animation. The
        // suspend bridge hands this coroutine's continuation to animateToZero.
        val job = launch(clock + context) {
            suspendCoroutineUninterceptedOrReturn<Any?> { state.animateToZero(BeforeFrameAction { steps += it }, object : () -> Any? { override fun invoke() = Unit }, it) }
        }
        var time = 0L
        while (job.isActive) {
            // Yielding first lets the job run until it waits for a frame. Each later frame comes
            // 16 ms after the one before.
            yield()
            clock.sendFrame(time)
            time += 16_000_000
        }
        steps
    }

    @Test
    fun zeroAnimationStepsTheRemainderToZeroThenSnaps() {
        val state = ZeroAnimationState(tenthPer10ms)
        state.remaining = 100f
        val steps = stepsToZero(state, kotlin.coroutines.EmptyCoroutineContext)
        // Together the steps deliver exactly the 100 that was left.
        assertEquals(100f, steps.sum(), 0.001f)
        assertEquals(0f, state.remaining, 0f)
        assertFalse(state.isRunning)
        // After the run the state is reset: nothing left, not running, and the frame time back to
        // Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, state.lastFrameTime)
        assertTrue(steps.size > 10)
        assertTrue(Math.abs(steps.last()) < 0.01f)

        state.remaining = 50f
        // A duration scale of 0 skips the animation, so the whole 50 goes out as one step.
        assertEquals(listOf(50f), stepsToZero(state, MotionDurationScale(0f)))

        state.isRunning = true
        // Starting while the state already claims to be running fails. The launched job's failure
        // surfaces from runBlocking in stepsToZero.
        assertThrows(IllegalStateException::class.java) { stepsToZero(state, kotlin.coroutines.EmptyCoroutineContext) }
    }

    @Test
    fun textFieldStateGivesTheInputSessionOnlyWhileItIsOpen() {
        val field = ScrollController(ScrollConfig(null), ScopeRecord(), ClockSource())
        assertEquals(null, field.activeSession())
        val session = LayoutHandle(true)
        field.currentSession = session
        assertEquals(session, field.activeSession())
        session.attached = false
        // The session counts only while it is attached; once detached it is no longer returned.
        assertEquals(null, field.activeSession())
    }

    @Test
    fun snapFlingDecaysWhenTheDecayReachesTheOffsetElseSnaps() = runBlocking {
        val layout = object : ChipStyle {
            override fun calculateApproachOffset(velocity: Float, decayOffset: Float) = decayOffset
            override fun calculateSnapOffset(velocity: Float) = 0f
        }
        val behaviour = FloatAnimationState(layout, FloatDecay(1f), AnimatedFloatSpec(null))
        var scrolled = 0f
        // The driver consumes every offset it is given and adds it to scrolled.
        val driver = ScrollDriver { scrolled += it; it }

        // 1260 px/s decays over 300 px, past the 200 px offset: the decay reaches it still moving.
        val decayed = behaviour.animateBetween(driver, 200f, 1260f) {} as AnimState
        assertEquals(200f, scrolled, 0.01f)
        assertTrue(decayed.velocity > 0f)

        // 630 px/s decays over 150 px only: the spring lands on the offset.
        scrolled = 0f
        val snapped = behaviour.animateBetween(driver, 200f, 630f) {} as AnimState
        assertEquals(200f, scrolled, 0f)
        assertEquals(0f, snapped.velocity, 0f)

        scrolled = 0f
        // With a 0 offset nothing scrolls, and the full 630 px/s comes back as the leftover
        // velocity.
        assertEquals(630f, (behaviour.animateBetween(driver, 0f, 630f) {} as AnimState).velocity, 0f)
        assertEquals(0f, scrolled, 0f)

        // scrolled is still 0 from the check above, so the 300 px belongs to the fling alone: the
        // approach takes the whole decay and the snap offset adds nothing.
        assertEquals(0f, behaviour.fling(driver, 1260f) as Float, 0f)
        assertEquals(300f, scrolled, 0.01f)
    }
}
