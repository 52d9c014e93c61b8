package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for androidx.savedstate SavedStateRegistry: each provider's bundle is saved under its
 * key in the activity's state, and the restored bundle is kept for the providers to read back.
 */
public final class SavedStateRegistry {
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /** Gives the state to save under its key. */
    public interface Provider {
        Bundle saveState();
    }

    private final Map<String, Provider> providers = new LinkedHashMap<>();
    public Bundle restored;

    public void registerSavedStateProvider(String key, Provider provider) {
        providers.put(key, provider);
    }

    public void performRestore(Bundle savedState) {
        restored = savedState == null ? null : savedState.getBundle(KEY);
    }

    public void performSave(Bundle outState) {
        Bundle components = new Bundle();
        if (restored != null) {
            components.putAll(restored);
        }
        for (Map.Entry<String, Provider> entry : providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        if (!components.isEmpty()) {
            outState.putBundle(KEY, components);
        }
    }
}
