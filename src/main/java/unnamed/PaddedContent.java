/*
 * Composable three-argument lambda that shows either a small indeterminate indicator or the
 * IndicatorState's own content, depending on the Boolean it receives. When visible is true it
 * draws Indicators.indeterminate at size 16 with stroke 2.5 in the captured color; otherwise it
 * hands a remembered IndicatorLambda to Rename.indicatorContent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PaddedContent implements Function3<Object, Object, Object, Object> {
    public final long color;
    public final IndicatorState state;

    public PaddedContent(long color, IndicatorState state) {
        this.color = color;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input0, Object input1, Object input2) {
        boolean visible = (Boolean) input0;
        Composer $composer = (Composer) input1;
        int $changed = ((Number) input2).intValue();
        // When the caller left this argument's bits clear, the composer compares visible itself
        // and records 4 if it changed or 2 if not, so a flip turns a 0 here into 4.
        if (($changed & 6) == 0) {
            $changed |= $composer.changed(visible) ? 4 : 2;
        }
        if ($composer.shouldExecute($changed & 1, ($changed & 0x13) != 18)) {
            if (visible) {
                $composer.startReplaceGroup(-499784343);
                Indicators.indeterminate(SizeModifiers.size(Modifiers.EMPTY, 16.0F), color, 2.5F, 0L, 0, 0.0F, $composer, 390);
                $composer.endGroup(false);
            } else {
                $composer.startReplaceGroup(-499540745);
                IndicatorState state = this.state;
                boolean changed = $composer.changedInstance(state);
                Object rememberedValue = $composer.rememberedValue();
                // The IndicatorLambda is rebuilt only when the state instance changes or nothing
                // is remembered yet, so recompositions reuse the same one.
                if (changed || rememberedValue == Composer.EMPTY) {
                    rememberedValue = new IndicatorLambda(state);
                    $composer.updateRememberedValue(rememberedValue);
                }
                Rename.indicatorContent((IndicatorLambda) rememberedValue, color, $composer, 0);
                $composer.endGroup(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
