package unnamed;

import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Stands in for the compose pieces that CoordinateLambda's kinds call. Layout: Placeable
 * (PlaceableChild) placed by the PlacementScope (PlaceableScope, which records where), the
 * measure scope's direction (DirectionOwner, LayoutContext; Direction), a Row's vertical alignment
 * (AlignmentSpec) and a child's own (ChildData, CrossAlignment; VerticalAlignment aligns a size in
 * a space). derivedStateOf: the derived state (ErrorState), a state object (TrackedState), the
 * read set (TrackerState, a MutableObjectIntMap). The legacy text field's horizontal scroll
 * (MeasureState): its scroller position (Spacing), the cursor rectangle (RowData, from CollectionUtils2.cursorRect) and the axis (Axis).
 */
public class PlaceableScope {
    /** Each placed child and its position. */
    final java.util.Map<PlaceableChild, int[]> placed = new java.util.LinkedHashMap<>();

    static void placeAt(PlaceableScope scope, PlaceableChild child, int x, int y) {
        scope.placed.put(child, new int[] {x, y});
    }

    /** placeRelative: as placeAt, mirrored for right-to-left layouts by the caller. */
    static void placeShifted(PlaceableScope scope, PlaceableChild child, int x, int y) {
        placeAt(scope, child, x, y);
    }
}

class PlaceableChild {
    final int width;
    final int height;
    final Object parentData;

    PlaceableChild(int width, int height, Object parentData) {
        this.width = width;
        this.height = height;
        this.parentData = parentData;
    }

    Object parentData() {
        return parentData;
    }
}

enum Direction {
    Ltr, Rtl
}

interface DirectionOwner {
    Direction getLayoutDirection();
}

interface LayoutContext extends DirectionOwner {
}

/** Alignment.Vertical: the offset of a size in a space (0 top, 0.5 centre, 1 bottom). */
final class VerticalAlignment {
    final float bias;

    VerticalAlignment(float bias) {
        this.bias = bias;
    }

    int align(int size, int space) {
        return Math.round((space - size) * bias);
    }

    int align(int size, int space, Direction direction) {
        return align(size, space);
    }
}

final class AlignmentSpec {
    final VerticalAlignment alignment;

    AlignmentSpec(VerticalAlignment alignment) {
        this.alignment = alignment;
    }
}

final class CrossAlignment {
    final VerticalAlignment alignment;

    CrossAlignment(VerticalAlignment alignment) {
        this.alignment = alignment;
    }
}

final class ChildData {
    final CrossAlignment crossAlignment;

    ChildData(CrossAlignment crossAlignment) {
        this.crossAlignment = crossAlignment;
    }
}

interface TrackedState {
}

final class ErrorState {
}

/** MutableObjectIntMap: keys with int values. */
final class TrackerState {
    Object[] keys = new Object[0];
    int[] values = new int[0];

    int indexOf(Object key) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    void put(int value, Object key) {
        int index = indexOf(key);
        if (index < 0) {
            index = keys.length;
            keys = Arrays.copyOf(keys, index + 1);
            values = Arrays.copyOf(values, index + 1);
            keys[index] = key;
        }
        values[index] = value;
    }
}

final class MeasureState {
    final int cursor;
    final Spacing scroller;
    final TextMapping mapping;
    final Supplier<Object> layoutProvider;

    MeasureState(int cursor, Spacing scroller, TextMapping mapping, Supplier<Object> layoutProvider) {
        this.cursor = cursor;
        this.scroller = scroller;
        this.mapping = mapping;
        this.layoutProvider = layoutProvider;
    }
}

enum Axis {
    Horizontal, Vertical
}

/** TextFieldScrollerPosition: scrolls so the cursor stays in view. */
final class Spacing {
    Float offset = 0f;
    private float previousStart;
    private float previousEnd;

    void update(Axis orientation, RowData cursor, int containerSize, int textSize) {
        float max = Math.max(0, textSize - containerSize);
        float start = cursor.left;
        float end = cursor.right;
        float value = offset;
        if (start != previousStart || end != previousEnd) {
            if (start < value) {
                value = start;
            } else if (end > value + containerSize) {
                value = end - containerSize;
            }
            previousStart = start;
            previousEnd = end;
        }
        offset = Math.max(0, Math.min(max, value));
    }
}
