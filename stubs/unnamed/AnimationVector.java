package unnamed;

/**
 * Stands in for compose animation-core's AnimationVector and the types the spec pieces
 * (AnimatedFloatSpec, VectorizedDurationBasedAnimationSpec, AnimationSpec) name:
 * VectorizedAnimationSpec (TransitionCalculator), VectorizedFiniteAnimationSpec,
 * VectorizedSpringSpec and TwoWayConverter (whose values turns a value into its vector).
 */
public class AnimationVector {
    public final float[] values;

    public AnimationVector(float... values) {
        this.values = values;
    }
}

interface TransitionCalculator {
}

interface VectorizedFiniteAnimationSpec extends TransitionCalculator {
    long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);
}

final class VectorizedSpringSpec implements TransitionCalculator {
    final float dampingRatio;
    final float stiffness;
    final AnimationVector visibilityThreshold;

    VectorizedSpringSpec(float dampingRatio, float stiffness, AnimationVector visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}

final class TwoWayConverter {
    /** convertToVector. */
    interface ToVector {
        AnimationVector get(Object value);
    }

    final ToVector values;

    TwoWayConverter(ToVector values) {
        this.values = values;
    }
}
