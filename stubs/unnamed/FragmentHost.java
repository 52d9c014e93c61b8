package unnamed;

/** Stands in for androidx.fragment FragmentActivity's HostCallbacks: the activity and its fragment manager. */
public final class FragmentHost {
    public final BaseActivity owner;
    public final FragmentManager fragmentManager = new FragmentManager();

    public FragmentHost(BaseActivity owner) {
        this.owner = owner;
    }
}
