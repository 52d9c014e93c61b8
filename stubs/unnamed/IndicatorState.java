package unnamed;

/** material3's PullToRefreshState as the pull indicator reads it: how far the list was pulled (0 to 1). */
public interface IndicatorState {
    float getDistanceFraction();
}
