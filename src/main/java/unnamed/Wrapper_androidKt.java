/*
 * Hosts Compose content inside an AbstractComposeView. The first call in the process also starts
 * the global snapshot machinery: it launches a block on the main dispatcher and registers a write
 * observer. Each call then finds or creates the AndroidComposeView child and the
 * WrappedComposition kept in that child's tag. It gives the composition the content and installs a
 * new FrameEndScheduler. Because the started flag and the tag persist, repeated calls on one host
 * reuse the same view and composition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionKt;

import cloud.selsabex.app.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public abstract class Wrapper_androidKt {
    /**
     * One shared instance, wrap_content in both dimensions, is used for every AndroidComposeView
     * added.
     */
    public static final ViewGroup.LayoutParams DefaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Puts an AndroidComposeView in as the first child of view, or reuses the one already there, and binds content
     * through a WrappedComposition kept in its tag.
     */
    public static final WrappedComposition setContent(final AbstractComposeView view, final ComposeViewContext context, final ComposableLambdaImpl content) {
        AndroidComposeView composeView;
        WrappedComposition controller;
        // compareAndSet lets only one caller, even among concurrent ones, run this setup.
        if (GlobalSnapshotManager.started.compareAndSet(false, true)) {
            // Capacity 1 with DROP_LATEST: while one signal is pending, further sends are dropped,
            // so a burst collapses into a single signal.
            Channel<Unit> callbackChannel = ChannelKt.Channel(1, BufferOverflow.DROP_LATEST, null);
            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope((kotlin.coroutines.CoroutineContext) FrameDispatcher.mainDispatcher$delegate.getValue()), null, null, new LaunchedBlock(callbackChannel, null, (byte) 16), 3);
            q handler = new q(callbackChannel, (byte) 22);
            // SnapshotKt.globalWriteObservers is replaced only while holding SnapshotKt.lock.
            synchronized (SnapshotKt.lock) {
                SnapshotKt.globalWriteObservers = CollectionsKt.plus(SnapshotKt.globalWriteObservers, handler);
            }
            SnapshotKt.advanceGlobalSnapshot();
        }
        // An existing child is reused only if it is an AndroidComposeView.
        if (view.getChildCount() > 0) {
            View childAt = view.getChildAt(0);
            composeView = childAt instanceof AndroidComposeView ? (AndroidComposeView) childAt : null;
            if (composeView != null) {
                composeView.setComposeViewContext(context);
            }
        } else {
            view.removeAllViews();
            composeView = null;
        }
        // When child 0 is some other view, it stays, and the new AndroidComposeView is appended
        // after it.
        if (composeView == null) {
            composeView = new AndroidComposeView(view.getContext(), context);
            view.addView(composeView.getView(), DefaultLayoutParams);
        }
        composeView.setComposeViewContext(context);
        // When the host already holds a ComposeViewContext, the compose view is flagged after
        // context.e() runs here.
        if (view.getComposeViewContext$ui() != null) {
            context.e();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        Object tag = composeView.getTag(R.id.wrapped_composition_tag);
        WrappedComposition existing = tag instanceof WrappedComposition ? (WrappedComposition) tag : null;
        // A new composition applies its changes to this view's root UiNode and uses context.c() as
        // its parent.
        if (existing == null) {
            final UiNode root = composeView.getRoot();
            final UiNode.Applier applier = new UiNode.Applier(root);
            CompositionContext parent = context.c();
            final Composition composition = CompositionKt.Composition(applier, parent);
            controller = new WrappedComposition(composeView, composition);
            composeView.setTag(R.id.wrapped_composition_tag, controller);
        } else {
            controller = existing;
        }
        // Both paths end here, so a repeated call replaces the content on the existing
        // composition.
        controller.setContent(content);
        final CompositionContext compositionContext = context.c();
        // A fresh scheduler on each call replaces the one set before.
        final FrameEndScheduler scheduler = new FrameEndScheduler(compositionContext);
        composeView.setFrameEndScheduler$ui(scheduler);
        return controller;
    }
}
