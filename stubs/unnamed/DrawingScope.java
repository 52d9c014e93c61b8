package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.compose.runtime.State;

/**
 * Stands in for compose-ui's DrawScope as CircleRippleRenderer (material3's checkbox draw) calls
 * it, with its draw styles (FillStyle, StrokeStyle), Color (Color3, ColorCompare), the Android
 * path and path measure wrappers (PathWrapper, PathMeasureWrapper) in the checkbox's draw cache
 * (PathBundle), a transition's animated value (AnimatedFloat) and lerp (Interpolation). Nothing is
 * drawn.
 */
public interface DrawingScope {
    float toPx(float dp);

    /** The packed size (width in the high 32 bits). */
    long getSize();

    static void drawRoundRect(DrawingScope scope, long color, long topLeft, long size, long cornerRadius, DrawStyle style, int flags) {
    }

    static void drawPath(DrawingScope scope, PathWrapper path, long color, float alpha, DrawStyle style, int flags) {
    }
}

abstract class DrawStyle {
}

final class FillStyle extends DrawStyle {
    static final FillStyle INSTANCE = new FillStyle();
}

final class StrokeStyle extends DrawStyle {
    final float width;

    StrokeStyle(float width) {
        this.width = width;
    }
}

final class Color3 {
    static final int defaultCode = 0;
    final long value;

    Color3(long value) {
        this.value = value;
    }
}

final class ColorCompare {
    static boolean areEqual(long a, long b) {
        return a == b;
    }
}

final class PathWrapper {
    final Path path = new Path();

    void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}

final class PathMeasureWrapper {
    final PathMeasure measure = new PathMeasure();

    void getSegment(float start, float stop, PathWrapper destination) {
        measure.getSegment(start, stop, destination.path, true);
    }
}

final class PathBundle {
    final PathWrapper path = new PathWrapper();
    final PathWrapper segment = new PathWrapper();
    final PathMeasureWrapper measure = new PathMeasureWrapper();
}

final class AnimatedFloat {
    final State valueState;

    AnimatedFloat(State valueState) {
        this.valueState = valueState;
    }
}

final class Interpolation {
    static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }
}
