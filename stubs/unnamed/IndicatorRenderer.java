package unnamed;

/**
 * Stands in for material3's PullToRefreshDefaults: its Indicator shows a spinner while refreshing,
 * else how far the list is pulled (the app's PaddedContent, as the library's Crossfade content).
 */
public final class IndicatorRenderer {
    public static final IndicatorRenderer INSTANCE = new IndicatorRenderer();

    public void render(IndicatorState state, boolean isRefreshing, Modifier modifier, long containerColor, long color,
                       float threshold, Composer composer, int changed) {
        composer.startReplaceGroup(-1);
        new PaddedContent(color, state).invoke(isRefreshing, composer, 0);
        composer.endReplaceGroup();
    }
}
