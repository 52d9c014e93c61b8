package unnamed;

/** Stands in for androidx.navigationevent's NavigationEventTransitionState (IdleState is its Idle). */
public abstract class AbstractAction {
}
