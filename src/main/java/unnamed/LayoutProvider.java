package unnamed;

/**
 * Builds a TransitionCalculator for the given Context2.
 */
public interface LayoutProvider {
    TransitionCalculator provide(Context2 context2);
}
