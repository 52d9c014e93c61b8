package unnamed;

public interface DurationProvider extends VectorizedFiniteAnimationSpec {
    int getDelaySeconds();

    @Override
    default long getDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        int delay = getDelaySeconds();
        // The sum is widened to long before multiplying; for example, duration 2 and delay 1 give
        // 3 * 1000000 = 3000000. The three arguments are not used.
        return (getDurationSeconds() + delay) * 1000000L;
    }

    int getDurationSeconds();
}
