/*
 * Gives an animation of fixed length a total run time in nanoseconds: its delay plus its duration.
 */
package unnamed;

public interface VectorizedDurationBasedAnimationSpec extends VectorizedFiniteAnimationSpec {
    int getDelayMillis();

    @Override
    default long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        int delay = getDelayMillis();
        // Duration 300 ms with a 50 ms delay gives 350 × 1,000,000 = 350,000,000 ns.
        return (getDurationMillis() + delay) * 1000000L;
    }

    int getDurationMillis();
}
