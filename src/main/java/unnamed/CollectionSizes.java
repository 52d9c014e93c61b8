package unnamed;

import java.util.Collection;

/**
 * Kotlin's collectionSizeOrDefault: the size of a collection, or a default for any other iterable.
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
