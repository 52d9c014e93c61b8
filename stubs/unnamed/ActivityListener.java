package unnamed;

import cloud.selsabex.app.MainActivity;

/**
 * Stands in for FragmentActivity's configuration (kind 0) and new-intent (kind 1) listeners: each
 * marks the fragment state as not saved.
 */
public final class ActivityListener {
    private final MainActivity activity;
    public final byte kind;

    public ActivityListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void accept(Object value) {
        activity.fragmentController.noteStateNotSaved();
    }
}
