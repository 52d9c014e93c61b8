/*
 * Captures the arguments for one composable call and replays them each time the composition
 * invokes it with a composer. The change flags are recomputed from the stored defaults, not taken
 * from the caller.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for one call of SelectionHandle.labelledComponent, run later through invoke.
 */
public final class LabelledComponent
	implements Function2<Object, Object, Object>
{
	public final LabelState labelState;
	public final boolean checked;
	public final InteractionSource interactionSource;
	public final boolean enabled;
	public final long color;
	public final float width;
	public final Modifier modifier;
	public final byte defaultFlags;
	public LabelledComponent( LabelState flowlabelstate, boolean checked, InteractionSource mutableinteractionsource, boolean enabled, long color, float width, Modifier transformation, int defaultFlags )
	{
		this.labelState = flowlabelstate;
		this.checked = checked;
		this.interactionSource = mutableinteractionsource;
		this.enabled = enabled;
		this.color = color;
		this.width = width;
		this.modifier = transformation;
		// The cast keeps only the low eight bits of the int; for example, 0x1FF is stored as -1.
		this.defaultFlags = ( byte ) defaultFlags;
	}

	@Override
	public final Object invoke( Object composerArg, Object changedArg )
	{
		Composer composer = ( Composer ) composerArg;
		( ( Integer ) changedArg ).getClass();
		// Bit 0 is forced on before updateChangedFlags; for example, a stored 6 becomes 7.
		int flags = RecomposeScopeImplKt.updateChangedFlags( this.defaultFlags | 1 );
		SelectionHandle.labelledComponent( this.labelState, this.checked, this.interactionSource, this.enabled, this.color, this.width, this.modifier, composer, flags );
		return Unit.INSTANCE;
	}
}
