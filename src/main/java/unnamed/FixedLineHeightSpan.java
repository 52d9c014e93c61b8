/*
 * Works by scaling the descent and ascent of fm in place. The line height becomes this.lineHeight
 * rounded up.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Sets a fixed line height (in pixels) for a span of text.
 */
public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(
        CharSequence text,
        int start,
        int end,
        int spanstartvertical,
        int lineHeight,
        Paint.FontMetricsInt fm
    ) {
        int originalHeight = fm.descent - fm.ascent;
        // A non-positive metric height is left untouched, which also avoids dividing by zero.
        if (originalHeight <= 0) {
            return;
        }

        int targetHeight = (int) Math.ceil(this.lineHeight);
        double ratio = targetHeight * 1.0f / originalHeight;
        
        // Descent keeps its share of the height and ascent takes the rest. For example, with
        // ascent -20, descent 5 and lineHeight 30.2, the target is 31 and the ratio 1.24. Descent
        // becomes ceil(6.2) = 7 and ascent 7 - 31 = -24.
        fm.descent = (int) Math.ceil(fm.descent * ratio);
        fm.ascent = fm.descent - targetHeight;
    }
}
