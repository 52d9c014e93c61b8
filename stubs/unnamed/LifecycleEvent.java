package unnamed;

/** Stands in for androidx.lifecycle Lifecycle.Event: each event and the state it leads to. */
public enum LifecycleEvent {
    ON_CREATE(LifecycleState.CREATED),
    ON_START(LifecycleState.STARTED),
    ON_RESUME(LifecycleState.RESUMED),
    ON_PAUSE(LifecycleState.STARTED),
    ON_STOP(LifecycleState.CREATED),
    ON_DESTROY(LifecycleState.DESTROYED);

    public final LifecycleState targetState;

    LifecycleEvent(LifecycleState targetState) {
        this.targetState = targetState;
    }

    /** The event that leaves state upwards, or downwards. */
    static LifecycleEvent step(LifecycleState from, boolean up) {
        switch (from) {
            case INITIALIZED: return up ? ON_CREATE : null;
            case CREATED: return up ? ON_START : ON_DESTROY;
            case STARTED: return up ? ON_RESUME : ON_STOP;
            case RESUMED: return up ? null : ON_PAUSE;
            default: return null;
        }
    }
}
