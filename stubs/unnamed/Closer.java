package unnamed;

import androidx.compose.runtime.EffectsKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stands in for compose's effect and list helpers that the app's screens call under this name:
 * execute is LaunchedEffect(key) (block is the suspend lambda, (CoroutineScope, Continuation)), dispose DisposableEffect(key),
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

    /** DisposableEffect(key): effect gives what runs when the key changes or the effect leaves. */
    @SuppressWarnings("unchecked")
    public static void dispose(Object key, Function1<?, ?> effect, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    public static ScopeHandle obtainScope(int spacing) {
        return new ScopeHandle(spacing);
    }

    /** The legacy text field's metrics holder. */
    public static MetricsHolder newMetrics() {
        return new MetricsHolder();
    }

    /** CoroutineScope.launch(context, start, block): a null context or start is the default, as the mask says. */
    @SuppressWarnings("unchecked")
    public static kotlinx.coroutines.Job launchCoroutine(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
                                                         kotlinx.coroutines.CoroutineStart start, Function2<?, ?, ?> block, int mask) {
        return kotlinx.coroutines.BuildersKt.launch(scope, context != null ? context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                start != null ? start : kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) block);
    }

    /** LaunchedEffect(key1, key2, block). */
    @SuppressWarnings("unchecked")
    public static void effect(Object key1, Object key2, Function2<?, ?, ?> block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }
}
