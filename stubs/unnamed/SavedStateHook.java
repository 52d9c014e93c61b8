package unnamed;

import cloud.selsabex.app.MainActivity;

import android.os.Bundle;

/**
 * Stands in for FragmentActivity's "android:support:lifecycle" state provider: when the state is
 * saved, the fragments go back to created and the fragments' lifecycle gets ON_STOP.
 */
public final class SavedStateHook implements SavedStateRegistry.Provider {
    private final MainActivity activity;
    public final byte kind;

    public SavedStateHook(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        while (MainActivity.moveFragmentsToCreated(activity.fragmentController.host.fragmentManager)) {
        }
        activity.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        return new Bundle();
    }
}
