package unnamed;

/**
 * Builds a TransitionCalculator (its vectorized form) for the given TwoWayConverter.
 */
public interface AnimationSpec {
    TransitionCalculator vectorize(TwoWayConverter converter);
}
