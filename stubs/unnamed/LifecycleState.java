package unnamed;

/** Stands in for androidx.lifecycle Lifecycle.State: the states in their order. */
public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
