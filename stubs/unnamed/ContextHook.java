package unnamed;

import cloud.selsabex.app.MainActivity;

import android.content.Context;

/** Stands in for FragmentActivity's context-available listener: it attaches the fragment host. */
public final class ContextHook {
    private final MainActivity activity;
    public final byte kind;

    public ContextHook(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void attach(Context context) {
        activity.fragmentController.attachHost();
    }
}
