package unnamed;

import android.os.Bundle;

/**
 * Stands in for FragmentActivity's "android:support:lifecycle" state provider: when the state is
 * saved, the fragments go back to created and the fragments' lifecycle gets ON_STOP.
 */
public final class SavedStateHook implements SavedStateRegistry.Provider {
    private final BaseActivity activity;
    public final byte kind;

    public SavedStateHook(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        FragmentManager fm = FragmentHost.controllerOf(activity).host.fragmentManager;
        try {
            java.lang.reflect.Method markCreated = activity.getClass().getMethod("moveFragmentsToCreated", FragmentManager.class);
            while ((Boolean) markCreated.invoke(null, fm)) {
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ((LifecycleRegistry) FragmentHost.field(activity, "lifecycleRegistry")).handleLifecycleEvent(LifecycleEvent.ON_STOP);
        return new Bundle();
    }
}
