package unnamed;

/** Stands in for an androidx.lifecycle static that BaseActivity reads to load the lifecycle classes. */
public final class LifecycleDefaults {
    public static final int level = LifecycleState.values().length;

    private LifecycleDefaults() {
    }
}
