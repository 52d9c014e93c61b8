package unnamed;

import android.net.ConnectivityManager;

public final class NetworkStateSource implements NetworkSource {
    public final ConnectivityManager connectivityManager;

    public NetworkStateSource(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean accepts(Request request) {
        // Accepts only requests whose target network has a non-null handle.
        return request.target.network.handle != null;
    }

    @Override
    public final Flow create(Scope3 scope) {
        // scope must not be null; getClass throws here.
        scope.getClass();
        CollectAction action = new CollectAction(scope, this, null, (byte) 19);
        OverflowPolicy policy = OverflowPolicy.SUSPEND;
        EmptyContext context = EmptyContext.instance;
        return new Flow(action, context, -2, policy);
    }
}
