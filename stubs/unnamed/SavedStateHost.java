package unnamed;

/** Stands in for androidx.savedstate SavedStateRegistryController: it holds the registry. */
public final class SavedStateHost {
    public final SavedStateRegistry registry = new SavedStateRegistry();
}
