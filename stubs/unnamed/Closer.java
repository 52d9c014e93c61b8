package unnamed;

import androidx.compose.runtime.EffectsKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stands in for compose's effect and list helpers that the app's screens call under this name:
 * execute is LaunchedEffect(key) (block is the suspend lambda, (CoroutineScope, Continuation)),
 * obtainScope the lazy list's item spacing.
 */
public final class Closer {
    private Closer() {
    }

    @SuppressWarnings("unchecked")
    public static void execute(Function2<?, ?, ?> block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    /** kotlinx's launch, the arguments that mask's bits 1 and 2 mark taking their defaults. */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    public static ScopeHandle obtainScope(int spacing) {
        return new ScopeHandle(spacing);
    }
}
