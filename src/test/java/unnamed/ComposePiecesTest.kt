package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The Compose pieces that the first commit carries, each doing its own rule. */
class ComposePiecesTest {
    @Test
    fun velocityTrackersEstimateAndClampTheVelocity() {
        val lsq2 = AxisVelocityTracker()
        val impulse = AxisVelocityTracker(0)
        for (t in 0..4) {
            lsq2.addSample(t * 10L, t * 10f)
            impulse.addSample(t * 10L, 10f)
        }
        assertEquals(1000f, lsq2.computeVelocity(5000f), 0.5f)
        assertEquals(500f, lsq2.computeVelocity(500f), 0f)
        assertEquals(1000f, impulse.computeVelocity(5000f), 0.5f)

        val stale = AxisVelocityTracker()
        stale.addSample(0, 0f)
        stale.addSample(100, 50f)
        stale.addSample(200, 100f)
        assertEquals(0f, stale.computeVelocity(5000f), 0f)
    }

    @Test
    fun animationSpecsGiveTheirDurationAndSpring() {
        val tween = object : DurationProvider {
            override fun getDelaySeconds() = 1
            override fun getDurationSeconds() = 2
        }
        assertEquals(3_000_000L, tween.getDuration(null, null, null))

        val spring = AnimatedFloatSpec(0.5f)
        val vectorized = spring.provide(Context2 { Color2(it as Float) }) as ShapeNode
        assertEquals(1f, vectorized.dampingRatio, 0f)
        assertEquals(1500f, vectorized.stiffness, 0f)
        assertEquals(0.5f, vectorized.visibilityThreshold.values[0], 0f)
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
}
