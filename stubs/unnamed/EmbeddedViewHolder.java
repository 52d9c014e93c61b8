package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for compose-ui's Android-view interop as ViewLayoutAction (AndroidViewHolder's
 * lambdas) calls it: the holder of a hosted view (EmbeddedViewHolder) with its node, screen
 * position, size and insets (InsetsState, WindowInsetsCompat; InsetsSnapshot, the insets for the
 * view), the node's coordinates (LayoutMeasurable), the compose view that owns the holders
 * (ServiceHolder2, AndroidComposeView) and its views handler (AndroidViewsHandler), the
 * accessibility delegate (OnLayoutListener, set by ViewUtils.setOnLayoutListener), IntSize
 * equality (SizeUtils) and a layout callback's event (LayoutEvent).
 */
public class EmbeddedViewHolder extends ViewGroup {
    public final UiNode layoutNode;
    public final View view;
    public final int[] location = new int[2];
    public long lastSize;
    public InsetsState insets;

    public EmbeddedViewHolder(Context context, View view, UiNode layoutNode) {
        super(context);
        this.view = view;
        this.layoutNode = layoutNode;
    }

    public InsetsSnapshot computeInsets(InsetsState state) {
        return new InsetsSnapshot(state.insets);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        view.layout(0, 0, right - left, bottom - top);
    }
}

final class InsetsState {
    final WindowInsets insets;

    InsetsState(WindowInsets insets) {
        this.insets = insets;
    }
}

final class InsetsSnapshot {
    private final WindowInsets insets;

    InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
    }

    WindowInsets toWindowInsets() {
        return insets;
    }
}

interface LayoutMeasurable {
    /** The node's IntSize, width in the high 32 bits. */
    long getPackedSize();
}

final class SizeUtils {
    static boolean areEqual(long a, long b) {
        return a == b;
    }
}

class ServiceHolder2 extends ViewGroup {
    private final AndroidViewsHandler handler;

    ServiceHolder2(Context context) {
        super(context);
        handler = new AndroidViewsHandler(context);
        addView(handler);
    }

    AndroidViewsHandler getAndroidViewsHandler$ui() {
        return handler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

final class AndroidViewsHandler extends ViewGroup {
    private final Map<EmbeddedViewHolder, UiNode> holderToLayoutNode = new HashMap<>();
    private final Map<UiNode, EmbeddedViewHolder> layoutNodeToHolder = new HashMap<>();

    AndroidViewsHandler(Context context) {
        super(context);
    }

    Map<EmbeddedViewHolder, UiNode> getHolderToLayoutNode() {
        return holderToLayoutNode;
    }

    Map<UiNode, EmbeddedViewHolder> getLayoutNodeToHolder() {
        return layoutNodeToHolder;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

final class OnLayoutListener extends View.AccessibilityDelegate {
    final ServiceHolder2 owner;
    final UiNode node;

    OnLayoutListener(ServiceHolder2 owner, UiNode node, ServiceHolder2 view) {
        this.owner = owner;
        this.node = node;
    }
}

final class ViewUtils {
    static void setOnLayoutListener(View view, OnLayoutListener delegate) {
        view.setAccessibilityDelegate(delegate);
    }
}

final class LayoutEvent {
}
