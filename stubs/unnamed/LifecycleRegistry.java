package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for androidx.lifecycle LifecycleRegistry: holds a state, steps through the events
 * between the old and the new state and tells its observers each one, in order.
 */
public final class LifecycleRegistry {
    public final LifecycleOwner owner;
    public final boolean enforceMainThread;
    public LifecycleState currentState = LifecycleState.INITIALIZED;
    private final List<LifecycleObserver> observers = new ArrayList<>();

    public LifecycleRegistry(LifecycleOwner owner, boolean enforceMainThread) {
        this.owner = owner;
        this.enforceMainThread = enforceMainThread;
    }

    public void enforceMainThread(String method) {
        if (enforceMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + method + " must be called on the main thread");
        }
    }

    public void handleLifecycleEvent(LifecycleEvent event) {
        enforceMainThread("handleLifecycleEvent");
        moveTo(event.targetState);
    }

    public void setCurrentState(LifecycleState state) {
        moveTo(state);
    }

    /** The new observer is brought up to the current state at once. */
    public void addObserver(LifecycleObserver observer) {
        LifecycleState state = LifecycleState.INITIALIZED;
        observers.add(observer);
        while (state.compareTo(currentState) < 0 && observers.contains(observer)) {
            LifecycleEvent event = LifecycleEvent.step(state, true);
            state = event.targetState;
            observer.onStateChanged(owner, event);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveTo(LifecycleState next) {
        while (currentState != next) {
            boolean up = currentState.compareTo(next) < 0;
            LifecycleEvent event = LifecycleEvent.step(currentState, up);
            if (event == null) {
                // INITIALIZED to DESTROYED: no event to send.
                currentState = next;
                break;
            }
            currentState = event.targetState;
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                observer.onStateChanged(owner, event);
            }
        }
        if (currentState == LifecycleState.DESTROYED) {
            observers.clear();
        }
    }
}
