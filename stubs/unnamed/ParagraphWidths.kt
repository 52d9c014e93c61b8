// Stands in for compose-ui-text's paragraph intrinsics as MaxValueSelector (MultiParagraphIntrinsics'
// min and max intrinsic widths) reads them: the multi-paragraph intrinsics (infoList its paragraphs),
// a paragraph's info (its intrinsics) measured with Android's Paint: b() the width of the
// paragraph on one line, o.c() that of its longest word.
package unnamed

import android.graphics.Paint

class MultiParagraphIntrinsics(@JvmField val infoList: ArrayList<ParagraphIntrinsicInfo>)

class ParagraphIntrinsicInfo(@JvmField val intrinsics: ParagraphWidths)

class ParagraphWidths(private val text: String, private val paint: Paint) {
    @JvmField
    val o = LongestWord()

    fun b(): Float = paint.measureText(text)

    inner class LongestWord {
        fun c(): Float = text.split(Regex("\\s+")).maxOfOrNull { paint.measureText(it) } ?: 0f
    }
}
