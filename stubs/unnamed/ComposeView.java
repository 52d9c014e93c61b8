package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;

import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Stands in for compose-ui's ComposeView: an Android view that hosts a composition. Its own
 * Recomposer runs on the main looper (frames are posted to it, so Robolectric's looper drives
 * them), and the composition's nodes form the plain tree {@link #root}; nothing is drawn.
 */
public class ComposeView extends View {
    private static boolean snapshotsWatched;

    public final UiNode root = new UiNode();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompositionContext parent;
    private Recomposer recomposer;
    private Composition composition;

    public ComposeView(Context context) {
        super(context);
        root.role = "root";
    }

    /** The composition context to compose in; null gives this view a Recomposer of its own. */
    public void setParentCompositionContext(CompositionContext parent) {
        this.parent = parent;
    }

    /** Composes content now, then again whenever a state it read changes. */
    public void setContent(ComposableLambdaImpl content) {
        watchSnapshots(handler);
        if (composition == null) {
            CompositionContext context = parent;
            if (context == null) {
                context = recomposer = startRecomposer(handler);
            }
            composition = CompositionKt.Composition(new UiNode.Applier(root), context);
        }
        composition.setContent((composer, changed) -> {
            content.invoke(composer, changed);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (composition != null) {
            composition.dispose();
            composition = null;
        }
        if (recomposer != null) {
            recomposer.cancel();
            recomposer = null;
        }
    }

    /** A Recomposer whose frames and coroutines run on the main thread's FrameDispatcher. */
    static Recomposer startRecomposer(Handler handler) {
        FrameDispatcher dispatcher = new FrameDispatcher(Choreographer.getInstance(), handler);
        CoroutineContext context = dispatcher.plus(dispatcher.frameRunnable);
        Recomposer recomposer = new Recomposer(context);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> recomposer.runRecomposeAndApplyChanges(continuation));
        return recomposer;
    }

    /** As compose-ui does once per process: state written outside a composition is applied on the next loop. */
    static synchronized void watchSnapshots(Handler handler) {
        if (snapshotsWatched) {
            return;
        }
        snapshotsWatched = true;
        Runnable apply = Snapshot.Companion::sendApplyNotifications;
        Snapshot.Companion.registerGlobalWriteObserver(state -> {
            if (!handler.hasCallbacks(apply)) {
                handler.post(apply);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
