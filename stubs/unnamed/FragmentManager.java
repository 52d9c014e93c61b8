package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for androidx.fragment FragmentManager: moves its fragments to the host's state (-1
 * destroyed, 1 created, 4 activity created, 5 started, 7 resumed), runs the queued actions,
 * inflates its container view and dumps its state.
 */
public final class FragmentManager {
    /** Stands in for FragmentManagerViewModel: flag is set while the state is saved for a stop. */
    public static final class NonConfig {
        public boolean flag;
    }

    /** Stands in for FragmentLayoutInflaterFactory: it makes only the fragment container view. */
    public static final class Factory {
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return FragmentContainerView.class.getName().equals(name) ? new FragmentContainerView(context, attrs) : null;
        }
    }

    public final FragmentStore fragmentStore = new FragmentStore();
    public final Factory factory = new Factory();
    public final NonConfig nonConfig = new NonConfig();
    public boolean stateSaved;
    public boolean stopped;
    public boolean destroyed;
    public int curState = -1;
    public FragmentHost host;
    final List<Runnable> pendingActions = new ArrayList<>();

    static LifecycleState lifecycleStateOf(int state) {
        if (state < 0) return LifecycleState.DESTROYED;
        if (state == 0) return LifecycleState.INITIALIZED;
        if (state < 5) return LifecycleState.CREATED;
        if (state < 7) return LifecycleState.STARTED;
        return LifecycleState.RESUMED;
    }

    void attachHost(FragmentHost host) {
        this.host = host;
        for (Fragment fragment : fragmentStore.getFragments()) {
            fragment.host = host;
        }
    }

    public void moveToState(int state) {
        curState = state;
        for (Fragment fragment : fragmentStore.getFragments()) {
            fragment.moveToState(state);
        }
    }

    void noteStateNotSaved() {
        stateSaved = false;
        nonConfig.flag = false;
    }

    /** Runs the queued actions, and those they queue; true if any ran. */
    public boolean execPendingActions(boolean allowStateLoss) {
        // The allowStateLoss argument is ignored here, and nothing checks for a host or for saved
        // state. The library's execPendingActions throws IllegalStateException when the manager
        // has no host. It also throws when allowStateLoss is false and the state has already been
        // saved.
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            Runnable action = pendingActions.remove(0);
            action.run();
            ran = true;
        }
        return ran;
    }

    public void dispatchDestroy() {
        destroyed = true;
        execPendingActions(true);
        moveToState(-1);
        host = null;
    }

    public boolean dispatchOptionsItemSelected() {
        for (Fragment fragment : fragmentStore.getFragments()) {
            if (fragment.onContextItemSelected()) {
                return true;
            }
        }
        return false;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        List<Fragment> fragments = fragmentStore.getFragments();
        writer.print(prefix);
        writer.println("Added Fragments: " + fragments.size());
        for (Fragment fragment : fragments) {
            writer.print(prefix);
            writer.println("  " + fragment + " " + fragment.lifecycleRegistry.currentState);
            fragment.getChildFragmentManager().dump(prefix + "    ", fd, writer, args);
        }
        writer.print(prefix);
        writer.println("FragmentManager misc state:");
        writer.print(prefix);
        writer.println("  mCurState=" + curState + " mStateSaved=" + stateSaved + " mStopped=" + stopped
                + " mDestroyed=" + destroyed);
    }
}
