package unnamed;

/**
 * Builds a TransitionCalculator for the given TwoWayConverter.
 */
public interface LayoutProvider {
    TransitionCalculator provide(TwoWayConverter converter);
}
