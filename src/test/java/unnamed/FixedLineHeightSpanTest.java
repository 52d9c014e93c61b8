/*
 * Checks how the span rescales a line's font metrics to a fixed height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedLineHeightSpanTest {
    @Test
    public void scalesTheMetricsToTheRoundedUpHeight() {
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        fm.ascent = -8;
        fm.descent = 2;
        // 15.2 rounds up to 16. The 10-px line from -8 to 2 becomes -12 to 4, which spans exactly
        // 16.
        new FixedLineHeightSpan(15.2f).chooseHeight("texte", 0, 5, 0, 10, fm);
        assertEquals(4, fm.descent);
        assertEquals(-12, fm.ascent);
    }

    @Test
    public void leavesAnEmptyMetricsAlone() {
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        fm.ascent = 0;
        fm.descent = 0;
        // Metrics of zero height stay zero instead of growing to 20.
        new FixedLineHeightSpan(20f).chooseHeight("", 0, 0, 0, 0, fm);
        assertEquals(0, fm.descent);
        assertEquals(0, fm.ascent);
    }
}
