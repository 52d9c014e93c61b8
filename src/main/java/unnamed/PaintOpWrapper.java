/*
 * Draw operation that reads a Drawer from slot 0 and an optional Size from slot 1. It wraps the
 * paint in a Layer when the width is positive, then hands drawing to the Drawer.
 */
package unnamed;

public final class PaintOpWrapper extends DrawOp {
    public static final PaintOpWrapper DEFAULT = new PaintOpWrapper(0, 2, 1);

    @Override
    public final void draw(Context3 node, Paint2 paint, SlotWriter bounds, Path2 drawer, Clip clip) {
        Size size = (Size) node.get(1);
        final int w;
        if (size != null) {
            w = size.width;
        } else {
            w = 0;
        }
        Drawer target = (Drawer) node.get(0);
        // A missing Size, or a width of 0 or less, leaves the paint unwrapped; a null clip passes
        // null instead of a wrapped context.
        if (w > 0) {
            Layer layer = new Layer();
            layer.paint = paint;
            layer.size = w;
            paint = layer;
        }
        target.drawWith(paint, bounds, drawer, clip != null ? new StackTraceContext(clip, bounds, (byte) 8) : null);
    }

    public PaintOpWrapper(int code, int intArgs, int objectArgs) {
        super(code, intArgs, objectArgs);
    }
}
