/*
 * Unlike compose-runtime's class, the tracked flag is never read and the block cannot be replaced,
 * so no scope is recorded as reading the block; only zero to two arguments are taken, and the
 * block receives the wrapping Composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Stands in for the Compose compiler's composable lambda (ComposableLambdaImpl): it holds a block
 * written as (args..., Composer, Int) and runs it inside a restart group keyed by key, so that a
 * state the block reads recomposes just this block. The block gets the app's Composer.
 */
public final class ComposableLambdaImpl implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
    public final int key;
    public final boolean tracked;
    public final Object block;

    public ComposableLambdaImpl(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return run(new Object[0], composer, (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return run(new Object[] {p1}, composer, (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return run(new Object[] {p1, p2}, composer, (Integer) changed);
    }

    @SuppressWarnings("unchecked")
    private Object run(Object[] args, Object composerArg, int changed) {
        Composer c = Composer.of(composerArg).startRestartGroup(key);
        int dirty = changed | (c.changed(this) ? ComposableLambdaKt.differentBits(args.length) : ComposableLambdaKt.sameBits(args.length));
        Object result;
        switch (args.length) {
            case 0: result = ((Function2<Object, Object, Object>) block).invoke(c, dirty); break;
            case 1: result = ((Function3<Object, Object, Object, Object>) block).invoke(args[0], c, dirty); break;
            default: result = ((Function4<Object, Object, Object, Object, Object>) block).invoke(args[0], args[1], c, dirty); break;
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nc, ignored) -> {
                run(args, nc, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
                return kotlin.Unit.INSTANCE;
            });
        }
        return result;
    }
}
