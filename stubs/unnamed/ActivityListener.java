package unnamed;

/**
 * Stands in for FragmentActivity's configuration (kind 0) and new-intent (kind 1) listeners: each
 * marks the fragment state as not saved.
 */
public final class ActivityListener {
    private final BaseActivity activity;
    public final byte kind;

    public ActivityListener(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void accept(Object value) {
        FragmentHost.controllerOf(activity).noteStateNotSaved();
    }
}
