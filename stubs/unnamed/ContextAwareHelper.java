package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stands in for androidx.activity ContextAwareHelper: tells its hooks when the activity's context is there. */
public final class ContextAwareHelper {
    public BaseActivity context;
    public final Set<ContextHook> listeners = new CopyOnWriteArraySet<>();

    void dispatch(BaseActivity activity) {
        context = activity;
        for (ContextHook hook : listeners) {
            hook.attach(activity);
        }
    }
}
