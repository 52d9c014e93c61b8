package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Stands in for material3's PullToRefreshBox: a "refresh" node holding the indicator and the
 * content (both get the box scope). A finger cannot pull here: tapping the node asks for the
 * refresh (onRefresh), and its value says whether one is running.
 */
public final class SwitchRows {
    public static void SwitchRow(boolean isRefreshing, Function0<?> onRefresh, Modifier modifier, SwitchState state,
                                 SwitchColors alignment, Function3<Object, Object, Object, ?> indicator,
                                 Function3<Object, Object, Object, ?> content, Composer composer, int changed) {
        Ui.node(composer, "refresh", modifier, null, isRefreshing, true, onRefresh, null, (c, ch) -> {
            content.invoke(BoxScope.INSTANCE, c, 0);
            indicator.invoke(BoxScope.INSTANCE, c, 0);
            return null;
        });
    }
}
