package unnamed;

/**
 * Stands in, until the first-commit AnimatedFloatSpec.java (compose's SpringSpec) comes into the
 * build, for the type that ViewerAction's kind 3 hands to a sheet.
 */
public final class AnimatedFloatSpec {
}
