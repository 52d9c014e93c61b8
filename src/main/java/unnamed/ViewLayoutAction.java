/*
 * Layout callback for an embedded Android view, with three behaviours picked by kind. Kind 0 runs
 * on placement: it syncs the holder with the node and marks it for measuring. It also reads the
 * view's screen position and packed size and re-dispatches window insets when either has changed.
 * Kind 1 attaches the holder to the owner view's handler, maps holder and node both ways, and
 * makes sure the wrapped view is the holder's child. Any other kind only syncs the layout.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import kotlin.jvm.functions.Function1;

public final class ViewLayoutAction implements Function1<Object, Object> {
    public final byte kind;
    public final EmbeddedViewHolder owner;
    public final UiNode target;

    public ViewLayoutAction(EmbeddedViewHolder androidViewHolder, UiNode layoutNode, byte kind) {
        this.kind = kind;
        this.owner = androidViewHolder;
        this.target = layoutNode;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        UiNode layoutNode = this.target;
        EmbeddedViewHolder androidViewHolder = this.owner;
        switch (kind) {
            case 0:
                LayoutMeasurable scope = (LayoutMeasurable) obj;
                Closer.syncLayout(androidViewHolder, layoutNode);
                androidViewHolder.layoutNode.measurePending = true;
                int[] location = androidViewHolder.location;
                // The location array is reused, so the old coordinates are copied out before
                // getLocationOnScreen overwrites them.
                int previousX = location[0];
                int previousY = location[1];
                View view = androidViewHolder.view;
                view.getLocationOnScreen(location);
                long previousSize = androidViewHolder.lastSize;
                long packedSize = scope.getPackedSize();
                androidViewHolder.lastSize = packedSize;
                InsetsState insetsState = androidViewHolder.insets;
                // Insets are recomputed only when insets exist and the position or size has
                // changed; a null WindowInsets is not dispatched.
                if (insetsState != null && (previousX != location[0] || previousY != location[1] || !SizeUtils.areEqual(previousSize, packedSize))) {
                    InsetsSnapshot computeInsets = androidViewHolder.computeInsets(insetsState);
                    WindowInsets windowInsets = computeInsets.toWindowInsets();
                    if (windowInsets != null) {
                        view.dispatchApplyWindowInsets(windowInsets);
                        break;
                    }
                }
                break;
            case 1:
                ServiceHolder2 holderView = (ServiceHolder2) obj;
                View view2 = androidViewHolder.view;
                if (!(holderView instanceof ServiceHolder2)) {
                    holderView = null;
                }
                if (holderView != null) {
                    // The holder is registered in both maps and added as a child of the handler,
                    // with accessibility importance set to yes and a layout listener attached.
                    holderView.getAndroidViewsHandler$ui().getHolderToLayoutNode().put(androidViewHolder, layoutNode);
                    holderView.getAndroidViewsHandler$ui().addView(androidViewHolder);
                    holderView.getAndroidViewsHandler$ui().getLayoutNodeToHolder().put(layoutNode, androidViewHolder);
                    androidViewHolder.setImportantForAccessibility(1);
                    ViewUtils.setOnLayoutListener(androidViewHolder, new OnLayoutListener(holderView, layoutNode, holderView));
                }
                // Adds the wrapped view only if the holder is not already its parent, so repeated
                // calls do not add it twice.
                if (view2.getParent() != androidViewHolder) {
                    androidViewHolder.addView(view2);
                    break;
                }
                break;
            default:
                LayoutEvent layoutEvent = (LayoutEvent) obj;
                Closer.syncLayout(androidViewHolder, layoutNode);
                break;
        }
        return unit;
    }
}
