package unnamed;

/** Stands in for androidx.fragment Fragment: a lifecycle owner with its own child fragment manager. */
public class Fragment implements LifecycleOwner {
    public FragmentHost host;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, false);
    private final FragmentManager childFragmentManager = new FragmentManager();

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    /** False: a fragment that shows no menu takes no item. */
    public boolean onContextItemSelected() {
        return childFragmentManager.dispatchOptionsItemSelected();
    }

    void moveToState(int state) {
        childFragmentManager.moveToState(state);
        lifecycleRegistry.setCurrentState(FragmentManager.lifecycleStateOf(state));
    }
}
