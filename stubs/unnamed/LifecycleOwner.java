package unnamed;

/** Stands in for androidx.lifecycle LifecycleOwner: marks what owns a LifecycleRegistry. */
public interface LifecycleOwner {
}
