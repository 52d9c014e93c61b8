package unnamed;

/**
 * A State that can also report whether it is currently enabled.
 */
public interface Enableable extends androidx.compose.runtime.State {
    boolean isEnabled();
}
