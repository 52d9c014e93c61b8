package unnamed;

/**
 * Stands in for compose animation-core's AnimationVector (Color2) and the types the spec pieces
 * (AnimatedFloatSpec, DurationProvider, LayoutProvider) name: VectorizedAnimationSpec
 * (TransitionCalculator), VectorizedFiniteAnimationSpec (DurationBase), VectorizedSpringSpec
 * (ShapeNode) and TwoWayConverter (Context2, whose values turns a value into its vector).
 */
public class Color2 {
    public final float[] values;

    public Color2(float... values) {
        this.values = values;
    }
}

interface TransitionCalculator {
}

interface DurationBase extends TransitionCalculator {
    long getDuration(Color2 initialValue, Color2 targetValue, Color2 initialVelocity);
}

final class ShapeNode implements TransitionCalculator {
    final float dampingRatio;
    final float stiffness;
    final Color2 visibilityThreshold;

    ShapeNode(float dampingRatio, float stiffness, Color2 visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}

final class Context2 {
    /** convertToVector. */
    interface ToVector {
        Color2 get(Object value);
    }

    final ToVector values;

    Context2(ToVector values) {
        this.values = values;
    }
}
