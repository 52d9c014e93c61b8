package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cloud.selsabex.app.R;

public abstract class ej3 {
    public static final ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(-2, -2);

    /**
     * Puts a p6 in as the first child of view, or reuses the one already there, and binds content
     * through a bj3 kept in its tag.
     */
    public static final bj3 a(final u view, final sy context, final ResultType content) {
        p6 composeView;
        bj3 controller;
        // compareAndSet lets the one-time setup run only on the first call in the process, even
        // when calls happen at the same time.
        if (xv0.a.compareAndSet(false, true)) {
            ep callbackChannel = vh3.c(1, 6, null);
            s83.D(ca0.h((kotlin.coroutines.CoroutineContext) FrameDispatcher.mainDispatcher$delegate.getValue()), null, null, new LaunchedBlock(callbackChannel, null, (byte) 16), 3);
            q handler = new q(callbackChannel, (byte) 22);
            // ts2.i is replaced only while holding ts2.c.
            synchronized (ts2.c) {
                ts2.i = hu.P0(ts2.i, handler);
            }
            ts2.c();
        }
        // An existing child is reused only if it is a p6.
        if (view.getChildCount() > 0) {
            View childAt = view.getChildAt(0);
            composeView = childAt instanceof p6 ? (p6) childAt : null;
            if (composeView != null) {
                composeView.setComposeViewContext(context);
            }
        } else {
            view.removeAllViews();
            composeView = null;
        }
        if (composeView == null) {
            composeView = new p6(view.getContext(), context);
            view.addView(composeView.getView(), a);
        }
        composeView.setComposeViewContext(context);
        if (view.getComposeViewContext$ui() != null) {
            context.e();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        // The tag holds the controller, so later calls reuse the same composition instead of
        // building another.
        Object tag = composeView.getTag(R.id.wrapped_composition_tag);
        bj3 existing = tag instanceof bj3 ? (bj3) tag : null;
        if (existing == null) {
            final UiNode root = composeView.getRoot();
            final UiNode.Applier applier = new UiNode.Applier(root);
            bz parent = context.c();
            final gz composition = new gz(parent, applier);
            controller = new bj3(composeView, composition);
            composeView.setTag(R.id.wrapped_composition_tag, controller);
        } else {
            controller = existing;
        }
        // Content is set on every call, whether the controller is new or reused.
        controller.f(content);
        final bz compositionContext = context.c();
        final dj3 scheduler = new dj3(compositionContext);
        composeView.setFrameEndScheduler$ui(scheduler);
        return controller;
    }
}
