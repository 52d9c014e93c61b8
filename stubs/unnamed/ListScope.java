package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Stands in for compose foundation's LazyListScope: what a lazy list's content adds (one item, or
 * count items with their keys). The list (ComposeStateUtilsKt.lazyList) then composes them all,
 * each under its key (the index when it has none).
 */
public final class ListScope {
    final List<Object> keys = new ArrayList<>();
    final List<Object> contents = new ArrayList<>();
    final List<Integer> indexes = new ArrayList<>();

    /** LazyListScope.item(): content is (item scope, Composer, changed). */
    public static void item(ListScope scope, Function3<Object, Object, Object, ?> content) {
        scope.keys.add("#" + scope.keys.size());
        scope.indexes.add(-1);
        scope.contents.add(content);
    }

    /** LazyListScope.items(): content is (item scope, index, Composer, changed); contentType is not kept. */
    public void items(int count, Function1<Object, ?> key, Function1<Object, ?> contentType, Function4<Object, Object, Object, Object, ?> content) {
        for (int i = 0; i < count; i++) {
            keys.add(key == null ? "#" + keys.size() : key.invoke(i));
            indexes.add(i);
            contents.add(content);
        }
    }

    @SuppressWarnings("unchecked")
    void compose(Composer c) {
        for (int i = 0; i < keys.size(); i++) {
            c.startMovableGroup(-1, keys.get(i));
            int index = indexes.get(i);
            if (index < 0) {
                ((Function3<Object, Object, Object, ?>) contents.get(i)).invoke(ItemScope.INSTANCE, c, 0);
            } else {
                ((Function4<Object, Object, Object, Object, ?>) contents.get(i)).invoke(ItemScope.INSTANCE, index, c, 0);
            }
            c.endMovableGroup();
        }
    }
}
