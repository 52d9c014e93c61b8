package unnamed;

/** Stands in for androidx.savedstate SavedStateRegistryController: it holds the registry. */
public final class SavedStateRegistryController {
    public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
}
