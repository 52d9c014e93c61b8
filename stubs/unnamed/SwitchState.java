package unnamed;

/**
 * Stands in for material3's PullToRefreshState. Nothing is pulled by a finger here, so the
 * distance stays 0 unless set; a refresh is asked by tapping the "refresh" node (SwitchRows).
 */
public final class SwitchState implements IndicatorState {
    public float distanceFraction;

    @Override
    public float getDistanceFraction() {
        return distanceFraction;
    }
}
