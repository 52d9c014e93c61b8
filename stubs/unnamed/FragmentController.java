package unnamed;

/** Stands in for androidx.fragment FragmentController: the activity's handle on its fragment host. */
public final class FragmentController {
    public final FragmentHost host;

    public FragmentController(FragmentHost host) {
        this.host = host;
    }

    public boolean execPendingActions() {
        return host.fragmentManager.execPendingActions(true);
    }

    public void noteStateNotSaved() {
        host.fragmentManager.noteStateNotSaved();
    }

    public void attachHost() {
        host.fragmentManager.attachHost(host);
    }
}
