package unnamed;

/** Stands in for androidx.lifecycle LifecycleEventObserver. */
public interface LifecycleObserver {
    void onStateChanged(LifecycleHolder owner, LifecycleEvent event);
}
