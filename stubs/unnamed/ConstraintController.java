package unnamed;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;

/**
 * Stands in for WorkManager's constraint controller (not served), as NetworkStateSource implements it:
 * whether a work's constraints concern this controller, and the flow of "the constraint holds" for them.
 */
public interface ConstraintController {
    boolean accepts(PeriodicWorkRequest request);

    CallbackFlowBuilder create(Constraints constraints);
}
