package unnamed;

import java.util.List;

/** Stands in for kotlin.collections' list helpers under this name. */
public final class ListUtils {
    private ListUtils() {
    }

    @SuppressWarnings("unchecked")
    public static List<Object> sortedWith(Iterable<?> items, java.util.Comparator<?> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith((Iterable<Object>) items, (java.util.Comparator<Object>) comparator);
    }

    public static Object firstOrNull(List<?> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
