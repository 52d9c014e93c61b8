/*
 * Restart lambda that redraws a switch row with the arguments captured at construction, handing
 * them all to SwitchRows.SwitchRow.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SwitchRowLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Function0<Object> onClick;
    public final Modifier modifier;
    public final SwitchState state;
    public final SwitchColors colors;
    public final Function3<Object, Object, Object, Object> content;
    public final ComposableLambdaImpl shape;

    public SwitchRowLambda(boolean enabled, Function0<Object> onClick, Modifier modifier, SwitchState state, SwitchColors colors, Function3<Object, Object, Object, Object> content, ComposableLambdaImpl shape, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.state = state;
        this.colors = colors;
        this.content = content;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Integer) changed).getClass();
        // The flags come from a fixed constant passed through updateChangedFlags and not from the
        // caller, so every redraw uses the same flag pattern.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1572865);
        // Arguments go through in constructor order with the composer that called this lambda.
        SwitchRows.SwitchRow(this.enabled, this.onClick, this.modifier, this.state, this.colors, this.content, this.shape, composer, flags);
        return Unit.INSTANCE;
    }
}
