// Stands in for the compose pieces that PhotoCacheAction's kinds 0-2 call under these names:
// compose-runtime's MutableObjectIntMap (ObjectIntTable), ScopeMap (ScopeMultiMap), CompositionImpl
// (CompositionNode), DerivedState (DerivedValue); compose-foundation's ScrollingLayoutNode (ScrollNode),
// the legacy text field's VerticalScrollLayoutModifier (TextScrollLayout), TextFieldScrollerPosition
// (ScrollerPosition); compose-ui's Placeable (PlacedItem) and PlacementScope (PlacementArea). Only
// the members called; nothing is drawn.
package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import kotlin.math.max

/** MutableObjectIntMap: open addressing, one metadata byte a slot (high bit set: empty), 8 to a long. */
class ObjectIntTable(capacity: Int) {
    @JvmField val keys = arrayOfNulls<Any>(capacity)
    @JvmField val values = IntArray(capacity)
    @JvmField val metadata = LongArray(capacity / 8 + 2) { -0x7f7f7f7f7f7f7f80L }

    fun put(key: Any, value: Int) {
        var i = keys.indexOf(key)
        if (i < 0) i = (0 until keys.size).first { slot(it) >= 128 }
        keys[i] = key
        values[i] = value
        setSlot(i, 0L)
    }

    fun removeValueAt(index: Int) {
        keys[index] = null
        setSlot(index, 0x80L)
    }

    private fun slot(i: Int): Long = (metadata[i shr 3] ushr ((i and 7) shl 3)) and 0xffL
    private fun setSlot(i: Int, v: Long) {
        val shift = (i and 7) shl 3
        metadata[i shr 3] = (metadata[i shr 3] and (0xffL shl shift).inv()) or (v shl shift)
    }
}

/** ScopeMap: each key to the scopes that observe it. */
class ScopeMultiMap {
    @JvmField val map = HashMap<Any?, MutableSet<Any?>>()
    fun add(key: Any?, scope: Any?) { map.getOrPut(key) { LinkedHashSet() }.add(scope) }
    fun contains(key: Any?): Boolean = map.containsKey(key)
    fun removeKey(key: Any?) { map.remove(key) }
}

object ComposeRuntime {
    @JvmStatic fun removeScope(map: ScopeMultiMap, key: Any?, scope: Any?) {
        val scopes = map.map[key] ?: return
        scopes.remove(scope)
        if (scopes.isEmpty()) map.map.remove(key)
    }

    @JvmStatic fun removeDerivedState(map: ScopeMultiMap, derived: DerivedValue) = map.removeKey(derived)
}

interface CompositionBase
interface DerivedValue

class CompositionNode : CompositionBase {
    @JvmField val observations = ScopeMultiMap()
    @JvmField val derivedObservations = ScopeMultiMap()
}

class ScrollStateHolder {
    @JvmField val offset = mutableIntStateOf(0)
}

class ScrollNode(@JvmField val scrollState: ScrollStateHolder, @JvmField val isVertical: Boolean)

/** A measured child; x and y where it was last placed. */
class PlacedItem(@JvmField val measuredWidth: Int, @JvmField val measuredHeight: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

class PlacementArea {
    @JvmField var relativePlacement = false

    companion object {
        @JvmStatic fun place(area: PlacementArea, item: PlacedItem, x: Int, y: Int) { item.x = x; item.y = y }
        @JvmStatic fun placeRelative(area: PlacementArea, item: PlacedItem, x: Int, y: Int) = place(area, item, x, y)
    }
}

enum class ScrollOrientation { Vertical, Horizontal }

class CursorRect(@JvmField val top: Float, @JvmField val bottom: Float)

/** TransformedText's offset mapping (identity). */
class VisualText

/** The field's scroll: offset kept so that the cursor stays in view. */
class ScrollerPosition {
    @JvmField val offset = mutableFloatStateOf(0f)

    fun update(orientation: ScrollOrientation, cursor: CursorRect, container: Int, content: Int) {
        var o = offset.floatValue
        if (cursor.bottom > o + container) o = cursor.bottom - container
        if (cursor.top < o) o = cursor.top
        offset.floatValue = o.coerceIn(0f, max(0, content - container).toFloat())
    }
}

class TextScrollLayout(@JvmField val scrollerPosition: ScrollerPosition, @JvmField val cursorOffset: Int,
                       @JvmField val transformedText: VisualText, @JvmField val textLayoutProvider: () -> Any?)

object CollectionUtils2 {
    /** HashMap's capacity for n entries. */
    @JvmStatic fun mapCapacity(n: Int): Int = if (n < 3) n + 1 else n + n / 3

    /** The cursor's line in the layout, from its top to its bottom (empty without a layout). */
    /** The same for CoordinateLambda's placement scope: one character wide at the cursor, from the other side when right to left. */
    @JvmStatic fun cursorRect(scope: PlaceableScope, cursor: Int, mapping: TextMapping, layout: TextLayout?, rtl: Boolean, width: Int): RowData {
        val charWidth = layout?.charWidth ?: 0f
        val left = if (rtl) width - cursor * charWidth - charWidth else cursor * charWidth
        return RowData(left, left + charWidth)
    }

    @JvmStatic fun cursorRect(area: PlacementArea, offset: Int, text: VisualText, layout: TextLayout?, rtl: Boolean, width: Int): CursorRect {
        layout ?: return CursorRect(0f, 0f)
        val line = layout.paragraphs.lineForOffset(offset)
        return CursorRect(layout.paragraphs.lineTop(line), layout.paragraphs.lineBottom(line))
    }
}

/** The ids of a set but one, as a new set. */
object SetOps {
    @JvmStatic fun minus(set: Set<*>, element: Any?): LinkedHashSet<Any?> = LinkedHashSet<Any?>(set).apply { remove(element) }
}
