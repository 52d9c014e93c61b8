/*
 * Adapts one of two indicator-drawing calls to a two-argument composable lambda that takes a
 * Composer and an Integer. The constructor used fixes kind, and invoke switches on it to cast the
 * shared Object fields back to the types that constructor stored. Kind 0 forwards every captured
 * value to Indicators.determinate, while kind 1 asks the IndicatorRenderer held in action to
 * render the IndicatorState held in content. All fields are final, so every call redraws with the
 * same captured arguments.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BrushDrawer implements Function2<Object, Object, Object> {
    public final byte kind;
    /**
     * Holds a Function0 for kind 0 and an IndicatorRenderer for kind 1; content likewise holds a
     * Function1 or an IndicatorState.
     */
    public final Object action;
    public final Modifier brush;
    public final long primaryColor;
    public final long secondaryColor;
    public final boolean isEnabled;
    public final float strokeWidth;
    public final Object content;

    public BrushDrawer(Function0<Object> action, Modifier brush, long primaryColor,
                      long secondaryColor, int isEnabled, float strokeWidth, Function1<Object, Object> content,
                      int unused) {
        this.kind = 0;
        this.action = action;
        this.brush = brush;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        // Any nonzero int becomes true, and invoke turns it back into 1, so a 5 passed here
        // reaches determinate as 1.
        this.isEnabled = isEnabled != 0;
        this.strokeWidth = strokeWidth;
        this.content = content;
    }

    // kind == 1
    public BrushDrawer(IndicatorRenderer action, IndicatorState content, boolean isEnabled,
                      Modifier brush, long primaryColor, long secondaryColor, float strokeWidth,
                      int unused) {
        this.kind = 1;
        this.action = action;
        this.content = content;
        this.isEnabled = isEnabled;
        this.brush = brush;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final Object invoke(Object input0, Object input1) {
        byte k = this.kind;
        Object Unit = kotlin.Unit.INSTANCE;
        Object obj4 = this.content;
        Object obj2 = this.action;
        switch (k) {
            case 0: {
                Function0<Object> action = (Function0<Object>) obj2;
                Function1<Object, Object> content = (Function1<Object, Object>) obj4;
                Composer composer = (Composer) input0;
                ((Integer) input1).getClass();
                // The Integer argument is only null-checked by getClass; the change flags passed
                // on come from a fixed constant, not from that argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                Indicators.determinate(
                    action, brush, primaryColor, secondaryColor,
                    isEnabled ? 1 : 0, strokeWidth, content, composer, changed
                );
                return Unit;
            }
            // Every kind other than 0 lands here, and only the second constructor, which sets kind
            // 1, produces such an instance.
            default: {
                IndicatorRenderer action2 = (IndicatorRenderer) obj2;
                IndicatorState content2 = (IndicatorState) obj4;
                Composer composer2 = (Composer) input0;
                ((Integer) input1).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1572865);
                action2.render(
                    content2, isEnabled, brush, primaryColor, secondaryColor, strokeWidth,
                    composer2, changed2
                );
                return Unit;
            }
        }
    }
}
