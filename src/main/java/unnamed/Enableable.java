package unnamed;

/**
 * An ActiveCallback that can also report whether it is currently enabled.
 */
public interface Enableable extends ActiveCallback {
    boolean isEnabled();
}
