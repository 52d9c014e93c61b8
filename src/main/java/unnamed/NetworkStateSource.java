/*
 * Constraint controller for work that needs a network. It accepts only requests carrying a network
 * request. For each scope it builds a callback flow around a CollectAction holding the scope and
 * this source, using the empty coroutine context and suspending on buffer overflow.
 */
package unnamed;

import android.net.ConnectivityManager;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public final class NetworkStateSource implements ConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkStateSource(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean accepts(PeriodicWorkRequest request) {
        // Accepts only requests whose constraints ask for a network (a non-null network request).
        return request.constraints.requiredNetworkRequestCompat.networkRequest != null;
    }

    @Override
    public final CallbackFlowBuilder create(Constraints scope) {
        // Throws NullPointerException at once on a null scope.
        scope.getClass();
        CollectAction action = new CollectAction(scope, this, null, (byte) 19);
        BufferOverflow policy = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        return new CallbackFlowBuilder(action, context, -2, policy);
    }
}
