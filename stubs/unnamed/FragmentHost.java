package unnamed;

/** Stands in for androidx.fragment FragmentActivity's HostCallbacks: the activity and its fragment manager. */
public final class FragmentHost {
    public final BaseActivity owner;
    public final FragmentManager fragmentManager = new FragmentManager();

    public FragmentHost(BaseActivity owner) {
        this.owner = owner;
    }

    /** A public field of the hosting activity (MainActivity's own, which hides BaseActivity's). */
    static Object field(BaseActivity activity, String name) {
        try {
            return activity.getClass().getField(name).get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static FragmentController controllerOf(BaseActivity activity) {
        return (FragmentController) field(activity, "fragmentController");
    }
}
