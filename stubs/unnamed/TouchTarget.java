package unnamed;

import android.graphics.Canvas;

/**
 * Stands in for compose-ui's drawing scopes as TraceAction's kind 0 (the text selection handle's
 * draw) calls them: the content draw scope (TouchTarget) with its CanvasScope, DrawContext and
 * DrawTransform, and DrawScope.drawPath for the handle (PathData, PathStyle). Transforms go to an
 * android.graphics.Canvas; the handle itself is not drawn.
 */
public class TouchTarget {
    public final CanvasScope canvasScope;

    public TouchTarget(CanvasScope canvasScope) {
        this.canvasScope = canvasScope;
    }

    /** drawContent: the content under the handle. */
    public void prepareDraw() {
    }
}

final class CanvasScope {
    final DrawContext drawContext;

    CanvasScope(DrawContext drawContext) {
        this.drawContext = drawContext;
    }

    /** The centre of the draw size, packed as compose's Offset. */
    long getCenter() {
        long size = drawContext.getSize();
        float width = Float.intBitsToFloat((int) (size >> 32)) / 2f;
        float height = Float.intBitsToFloat((int) size) / 2f;
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}

final class DrawContext {
    private final Canvas canvas;
    private long size;
    final Object transform = new DrawTransform(this);

    DrawContext(Canvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
    }

    Canvas getCanvas() {
        return canvas;
    }

    long getSize() {
        return size;
    }

    void setSize(long size) {
        this.size = size;
    }
}

final class DrawTransform {
    private final DrawContext context;

    DrawTransform(DrawContext context) {
        this.context = context;
    }

    void scale(float x, float y, long pivot) {
        context.getCanvas().scale(x, y, Float.intBitsToFloat((int) (pivot >> 32)), Float.intBitsToFloat((int) pivot));
    }
}

final class PathData {
}

final class PathStyle {
}

final class DrawScope {
    static void drawPath(TouchTarget target, PathData path, PathStyle style) {
    }
}
