/*
 * Describes a spring animation by damping ratio, stiffness and an optional anchor value.
 * Vectorizing turns it into a VectorizedSpringSpec whose third argument is the anchor converted
 * through the converter's values map.
 */
package unnamed;

public final class AnimatedFloatSpec implements AnimationSpec {
    public final float dampingRatio;
    public final float stiffness;
    public final Object anchor;

    public AnimatedFloatSpec(Object anchor) {
        // Anchor-only specs use damping 1.0 and stiffness 1500.0.
        this(1.0f, 1500.0f, anchor);
    }

    public AnimatedFloatSpec(float dampingRatio, float stiffness, Object anchor) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.anchor = anchor;
    }

    @Override
    public final TransitionCalculator vectorize(TwoWayConverter converter) {
        // A null anchor skips the lookup and passes null to the spring spec.
        AnimationVector key = anchor == null ? null : converter.values.get(anchor);
        float f = dampingRatio;
        float f2 = stiffness;
        return new VectorizedSpringSpec(f, f2, key);
    }

    @Override
    public final boolean equals(Object other) {
        // Two specs are equal when both floats match under == and the anchors are equal or both
        // null.
        return (other instanceof AnimatedFloatSpec)
                && ((AnimatedFloatSpec) other).dampingRatio == dampingRatio
                && ((AnimatedFloatSpec) other).stiffness == stiffness
                && kotlin.jvm.internal.Intrinsics.areEqual(((AnimatedFloatSpec) other).anchor, anchor);
    }

    @Override
    public final int hashCode() {
        int hashCode = anchor != null ? anchor.hashCode() : 0;
        float f = dampingRatio;
        return Float.hashCode(stiffness) + Formatter.combineFloat(f, hashCode * 31, 31);
    }
}
