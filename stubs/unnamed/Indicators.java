package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for material3's progress indicators: a "progress" node whose value is the progress
 * read when composed (none when indeterminate). Colors, stroke and gap are for drawing: not kept.
 */
public final class Indicators {
    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap). */
    public static void indeterminate(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
                                     float gap, Composer composer, int changed) {
        Ui.progress(composer, null, modifier);
    }

    /** LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator). */
    public static void determinate(Function0<?> progress, Modifier modifier, long color, long trackColor, int strokeCap,
                                   float gap, Function1<?, ?> drawStop, Composer composer, int changed) {
        Ui.progress(composer, (Float) progress.invoke(), modifier);
    }
}
