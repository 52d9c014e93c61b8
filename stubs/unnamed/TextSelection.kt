// Stands in for compose-foundation's text selection and legacy text field pieces (SelectionManager,
// TextFieldSelectionManager, LegacyTextFieldState's parts, TextLayoutResult, MultiParagraph,
// AnnotatedString, TextRange, Offset/IntSize holders) under the names WorkerTask and
// ScrollController give them: only the members they call; nothing is laid out or drawn.
package unnamed

import androidx.compose.runtime.MutableState

/** AnnotatedString: its text. */
class RichText(@JvmField val text: String)

object RichTexts {
    @JvmField val EMPTY = RichText("")
}

/** TextRange: start in the high 32 bits, end in the low 32 bits. */
class TextSpan(@JvmField val value: Long) {
    companion object {
        @JvmField val ZERO = 0L
    }
}

/** TextFieldValue: the text and its selection. */
class TextValue(@JvmField val text: RichText, @JvmField val selection: Long, @JvmField val composition: Any?)

/** EditingBuffer: the text being edited and its selection. */
class EditBuffer(@JvmField val text: RichText, @JvmField val selection: Long)

/** EditProcessor: the field's value and its buffer. */
class EditorState(@JvmField val kind: Byte, @JvmField val flag: Boolean) {
    @JvmField var value: TextValue? = null
    @JvmField var buffer: EditBuffer? = null
}

/** UndoManager: keeps the clock it stamps entries with. */
class HistoryManager(@JvmField val clock: ClockSource?)

class ClockSource
/** RecomposeScopeImpl: its current token, the instances it read (with the token of the read), its derived states. */
class ScopeRecord {
    @JvmField var currentToken = 0
    @JvmField var trackedInstances: ObjectIntTable? = null
    @JvmField var derivedStates: ScopeMultiMap? = null
}
class FlingAnimator
class MetricsHolder

/** Dp-typed size holder (the handle's minimum touch size). */
class Sizes(@JvmField val value: Float)

/** The legacy field's text and options. */
class ScrollConfig(@JvmField val text: RichText?)

/** HandleState of the legacy field. */
enum class HandleState { None, Selection, Cursor }

/** Handle of the selection (which end, or the cursor). */
enum class HandleType { Cursor, SelectionStart, SelectionEnd }

/** The text input session of the field. */
class LayoutHandle(@JvmField var attached: Boolean) {
    fun isAttached() = attached
}

/** The field's merged click lambdas (start, stop, cancel) and its default onTextLayout. */
class ControllerAction(@JvmField val controller: ScrollController, @JvmField val kind: Byte)

class CallbackLambda(@JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit
}

/** Offset packed in a long, boxed. */
class DurationHolder(@JvmField val value: Long)

/** IntSize packed in a long: width in the high 32 bits, height in the low. */
class PackedSize(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic fun equalsPacked(a: Long, b: Long) = a == b
    }
}

/** MultiParagraph: lines of equal height, one per line of the text. */
class ParagraphLayout(@JvmField val text: String, @JvmField val lineHeight: Float) {
    fun lineForOffset(offset: Int): Int = text.substring(0, offset.coerceIn(0, text.length)).count { it == '\n' }
    fun lineTop(line: Int): Float = line * lineHeight
    fun lineBottom(line: Int): Float = (line + 1) * lineHeight
}

/** TextLayoutResult: each line from x 0 to its length in character widths. */
class TextLayout(@JvmField val paragraphs: ParagraphLayout, @JvmField val charWidth: Float) {
    fun lineLeft(line: Int): Float = 0f
    fun lineRight(line: Int): Float = (paragraphs.text.split('\n').getOrNull(line)?.length ?: 0) * charWidth
}

/** TextLayoutResultProxy: maps a position in the field to its layout. */
class LayoutResult(@JvmField val layout: TextLayout) {
    fun positionOf(position: Long): Long = position
}

/** OffsetMapping between the field's text and what is shown (identity here). */
class TextMapping {
    fun offsetFor(offset: Int): Int = offset
}

/** The selection's two ends as anchors. */
class HandleOffsets(@JvmField val start: Any?, @JvmField val end: Any?)

/** SelectionManager: its handles and the one being dragged. */
class SelectionHandler(@JvmField var handles: HandleOffsets?, @JvmField var handleType: HandleType?) {
    fun getHandles() = handles
    fun getHandleType() = handleType
}

object Handles {
    /** The magnifier's centre for an anchor: the anchor's packed offset, or unspecified. */
    @JvmStatic fun resolveOffset(manager: SelectionHandler, size: Long, anchor: Any?): Long =
        (anchor as? DurationHolder)?.value ?: 9205357640488583168L
}

/** TextFieldSelectionManager: the members the magnifier centre reads. */
class FieldSelectionManager(
    @JvmField val value: TextValue,
    @JvmField val handleState: MutableState<Any?>,
    @JvmField val scroll: ScrollController?,
    @JvmField val textLayout: TextMapping,
) {
    @JvmField var cursorOffset: DurationHolder? = null
    fun getCursorOffset() = cursorOffset
    fun getSelectedText(): RichText? {
        val s = (value.selection shr 32).toInt()
        val e = value.selection.toInt()
        return RichText(value.text.text.substring(minOf(s, e), maxOf(s, e)))
    }
    fun getRange() = Range2(value.selection)
}

/** TextRange as a holder of its packed selection. */
class Range2(@JvmField val selection: Long)

object SelectionRanges {
    @JvmField val defaultValue = 0
}

object MathUtil {
    @JvmStatic fun coerceIn(v: Int, min: Int, max: Int) = v.coerceIn(min, max)
    @JvmStatic fun coerceIn(v: Float, min: Float, max: Float) = v.coerceIn(min, max)
}
