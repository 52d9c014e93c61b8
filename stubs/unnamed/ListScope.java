package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;


/**
 * Stands in for compose foundation's LazyListScope: what a lazy list's content adds (one item, or
 * an interval of count items, KeyValueHolder: keys, content type and content). The list
 * (ComposeStateUtilsKt.lazyList) then composes them all, each under its key (its place when it has none).
 */
public final class ListScope {
    final List<KeyValueHolder> intervals = new ArrayList<>();
    final List<Integer> counts = new ArrayList<>();

    /** LazyListScope.item(): content is (item scope, Composer, changed). */
    public static void item(ListScope scope, ComposableLambdaImpl content) {
        scope.intervals.add(new KeyValueHolder(null, null, content));
        scope.counts.add(-1);
    }

    /** LazyListScope.items(): content is (item scope, index, Composer, changed). */
    public void items(int count, Function1<Object, Object> key, Function1<Object, Object> contentType, ComposableLambdaImpl content) {
        intervals.add(new KeyValueHolder(key, contentType, content));
        counts.add(count);
    }

    void compose(Composer c) {
        int place = 0;
        for (int i = 0; i < intervals.size(); i++) {
            KeyValueHolder interval = intervals.get(i);
            int count = counts.get(i);
            for (int index = 0; index < (count < 0 ? 1 : count); index++, place++) {
                c.startMovableGroup(-1, interval.getKey() == null ? "#" + place : interval.getKey().invoke(index));
                if (count < 0) {
                    interval.item.invoke(ItemScope.INSTANCE, c, 0);
                } else {
                    interval.item.invoke(ItemScope.INSTANCE, index, c, 0);
                }
                c.endMovableGroup();
            }
        }
    }
}
