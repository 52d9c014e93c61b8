package unnamed;

import android.content.Context;

/** Stands in for FragmentActivity's context-available listener: it attaches the fragment host. */
public final class ContextHook {
    private final BaseActivity activity;
    public final byte kind;

    public ContextHook(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void attach(Context context) {
        FragmentHost.controllerOf(activity).attachHost();
    }
}
