/*
 * Unlike androidx.activity's class, this keeps no lifecycle registry or view-model store, so
 * destroy only drops the context helper's context, and onCreate needs the activity to be a
 * BaseActivity, where the real class passes any activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for androidx.activity ComponentActivity, the layer that BaseActivity (androidx.core's
 * ComponentActivity) lacks: the saved-state registry, the context-available, configuration and
 * new-intent listeners, the back dispatcher, and the activity-result registry. Each is called at the point Android reaches it.
 */
public abstract class ComponentActivity extends Activity {
    public final SavedStateRegistryController savedStateRegistryController = new SavedStateRegistryController();
    /** Told of each configuration change. */
    public final CopyOnWriteArrayList<ActivityListener> onConfigurationChangedListeners = new CopyOnWriteArrayList<>();
    /** Told of each new intent. */
    public final CopyOnWriteArrayList<ActivityListener> onNewIntentListeners = new CopyOnWriteArrayList<>();
    public final ContextAwareHelper contextAwareHelper = new ContextAwareHelper();
    public final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedStateRegistryController.savedStateRegistry.performRestore(savedInstanceState);
        contextAwareHelper.dispatch((BaseActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateRegistryController.savedStateRegistry.performSave(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ActivityListener listener : onConfigurationChangedListeners) {
            listener.accept(newConfig);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityListener listener : onNewIntentListeners) {
            listener.accept(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contextAwareHelper.context = null;
    }
}
