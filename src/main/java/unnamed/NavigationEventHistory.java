/*
 * Immutable pair of an event list and the index of its current entry. The constructor checks it,
 * so an empty list always pairs with -1 and a non-empty list always with an index inside it.
 * Equality compares both fields, and the exact class must match.
 */
package unnamed;

import java.util.List;

/**
 * Navigation events together with the index of the current one ({@code -1} when empty).
 */
public final class NavigationEventHistory {
    public final List mergedHistory;
    public final int currentIndex;

    public NavigationEventHistory(int currentIndex, List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // An empty list with -1 skips the whole check. Any other combination passes only if the
        // list is non-empty and 0 <= currentIndex < size.
        if (!mergedHistory.isEmpty() || currentIndex != -1) {
            if (!mergedHistory.isEmpty()) {
                int size = mergedHistory.size();
                if (currentIndex >= 0 && currentIndex < size) {
                    return;
                }
            }
            // For example, a three-element list with index 3 fails and reports bounds 0..2, and an
            // empty list with index 0 reports 0..-1.
            String message =
                    "Invalid 'NavigationEventHistory' state: "
                            + " 'currentIndex' must be within the bounds of 'mergedHistory'"
                            + " (or -1 if empty). Received: currentIndex = '"
                            + currentIndex
                            + "', bounds = '"
                            + new kotlin.ranges.IntRange(0, mergedHistory.size() - 1)
                            + "'.";
            throw new IllegalArgumentException(message.toString());
        }
    }

    public NavigationEventHistory() {
        // This is the one valid empty state.
        this(-1, kotlin.collections.EmptyList.INSTANCE);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || NavigationEventHistory.class != object.getClass()) return false;
        final NavigationEventHistory that = (NavigationEventHistory) object;
        if (currentIndex != that.currentIndex) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mergedHistory, that.mergedHistory)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return mergedHistory.hashCode() + 31 * Integer.hashCode(currentIndex);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + currentIndex + ", mergedHistory=" + mergedHistory + ')';
    }
}
