/*
 * Activity base that owns a LifecycleRegistry, injects a report fragment on creation, and drops
 * the registry to CREATED when instance state is saved.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.WeakHashMap;

public abstract class BaseActivity extends ComponentActivity implements LifecycleOwner, StateRegistryHolder {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, true);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Calling getClass on the event and on the decor view throws NullPointerException if
        // either is null, before the superclass handles the event.
        event.getClass();
        getWindow().getDecorView().getClass();
        WeakHashMap map = ViewTags.tags;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        event.getClass();
        getWindow().getDecorView().getClass();
        WeakHashMap map = ViewTags.tags;
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int i = LifecycleDefaults.level;
        ReportFragmentHelper.injectIfNeeded(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        lifecycleRegistry.enforceMainThread("setCurrentState");
        // The registry moves to CREATED before super.onSaveInstanceState runs, so the state change
        // happens ahead of the superclass saving.
        lifecycleRegistry.setCurrentState(LifecycleState.CREATED);
        super.onSaveInstanceState(outState);
    }

}
