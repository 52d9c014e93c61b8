/*
 * Two-argument composable lambda that redraws Strings.divider with its captured modifier, stroke
 * width and color. The Integer argument is only null-checked, fixed change flags are passed
 * instead, and the constructor's int is ignored.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StrokeDrawer implements Function2<Object, Object, Object> {
    public final Modifier brush;
    public final float strokeWidth;
    public final long color;

    public StrokeDrawer(Modifier brush, float strokeWidth, long color, int unused) {
        this.brush = brush;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public final Object invoke(Object input0, Object input1) {
        Composer composer = (Composer) input0;

        ((Integer) input1).getClass();

        int changed = RecomposeScopeImplKt.updateChangedFlags(1);

        Strings.divider(brush, strokeWidth, color, composer, changed);

        return Unit.INSTANCE;
    }
}
