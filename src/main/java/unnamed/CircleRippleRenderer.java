/*
 * Compose draw callback that paints a square box and a progressively drawn polyline over it. On
 * every call it reads the colors and two animated values from State objects. It draws either a
 * single filled rounded square, when both colors match, or an inset fill with an outline in the
 * second color. It then rebuilds a three-point path in the reused PathBundle and draws the leading
 * fraction of it, with every size derived from the drawing width only.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function1;

public final class CircleRippleRenderer implements Function1<Object, Object> {
    public final State startColorState;
    public final State endColorState;
    public final StrokeStyle strokeStyle;
    public final State pathColorState;
    public final AnimatedFloat scaleAnimation;
    public final AnimatedFloat alphaAnimation;
    public final StrokeStyle pathOffsetState;
    public final PathBundle pathBundle;

    public CircleRippleRenderer(State startColorState, State endColorState, StrokeStyle strokeStyle, State pathColorState, AnimatedFloat scaleAnimation, AnimatedFloat alphaAnimation, StrokeStyle pathOffsetState, PathBundle pathBundle) {
        this.startColorState = startColorState;
        this.endColorState = endColorState;
        this.strokeStyle = strokeStyle;
        this.pathColorState = pathColorState;
        this.scaleAnimation = scaleAnimation;
        this.alphaAnimation = alphaAnimation;
        this.pathOffsetState = pathOffsetState;
        this.pathBundle = pathBundle;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope drawTimeshift = (DrawingScope) obj;
        long startColor = ((Color3) startColorState.getValue()).value;
        long endColor = ((Color3) endColorState.getValue()).value;
        // The corner radius is 2 converted with toPx; the inner shapes subtract stroke widths from
        // it.
        float cornerRadius = drawTimeshift.toPx(2.0f);
        FillStyle fill = FillStyle.INSTANCE;
        StrokeStyle stroke = strokeStyle;
        float strokeWidth = stroke.width;
        float halfStroke = strokeWidth / 2.0f;
        // The width comes from the upper 32 bits of the packed size and is used for both axes, so
        // every shape is a square of that width.
        float circleAlpha = Float.intBitsToFloat((int) (drawTimeshift.getSize() >> 32));
        int defaultCode = Color3.defaultCode;
        // Each long below packs the same float into both halves, giving equal x and y offsets,
        // sizes and radii.
        if (ColorCompare.areEqual(startColor, endColor)) {
            DrawingScope.drawRoundRect(drawTimeshift, startColor, 0L, (long) Float.floatToRawIntBits(circleAlpha) << 32 | Float.floatToRawIntBits(circleAlpha) & 4294967295L, (long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(cornerRadius) & 4294967295L, fill, 226);
        } else {
            // With width 48, stroke 2 and radius 2, the fill sits at offset 2 with size 44 and
            // radius max(0, 0) = 0. The outline is centred half a stroke in, at offset 1 with size
            // 46 and radius 1, so its outer edge meets the box edge.
            DrawingScope.drawRoundRect(drawTimeshift, startColor, (long) Float.floatToRawIntBits(strokeWidth) << 32 | Float.floatToRawIntBits(strokeWidth) & 4294967295L, (long) Float.floatToRawIntBits(circleAlpha - strokeWidth * 2.0f) << 32 | Float.floatToRawIntBits(circleAlpha - strokeWidth * 2.0f) & 4294967295L, (long) Float.floatToRawIntBits(Math.max(0.0f, cornerRadius - strokeWidth)) << 32 | Float.floatToRawIntBits(Math.max(0.0f, cornerRadius - strokeWidth)) & 4294967295L, fill, 224);
            DrawingScope.drawRoundRect(drawTimeshift, endColor, (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 4294967295L, (long) Float.floatToRawIntBits(circleAlpha - strokeWidth) << 32 | Float.floatToRawIntBits(circleAlpha - strokeWidth) & 4294967295L, (long) Float.floatToRawIntBits(cornerRadius - halfStroke) << 32 | Float.floatToRawIntBits(cornerRadius - halfStroke) & 4294967295L, stroke, 224);
        }

        long pathColor = ((Color3) pathColorState.getValue()).value;
        float progress = ((Number) scaleAnimation.valueState.getValue()).floatValue();
        float morph = ((Number) alphaAnimation.valueState.getValue()).floatValue();
        float pathWidth = Float.intBitsToFloat((int) (drawTimeshift.getSize() >> 32));
        // In width fractions, morph moves the bend from (0.4, 0.7) to (0.5, 0.5) and the end point
        // from (0.8, 0.3) to (0.8, 0.5); at morph 1 all three points lie on y = 0.5.
        float midX = Interpolation.lerp(0.4f, 0.5f, morph);
        float midY = Interpolation.lerp(0.7f, 0.5f, morph);
        float startY = Interpolation.lerp(0.5f, 0.5f, morph);
        float endY = Interpolation.lerp(0.3f, 0.5f, morph);

        PathBundle bundle = pathBundle;
        PathWrapper wrapper = bundle.path;
        PathWrapper destProvider = bundle.segment;
        // Both reused paths are rewound before rebuilding so segments from the previous frame are
        // not drawn again.
        wrapper.path.rewind();

        PathWrapper source = bundle.path;
        Path sourcePath = source.path;
        float startXPx = pathWidth * 0.2f;
        float startYPx = pathWidth * startY;
        sourcePath.moveTo(startXPx, startYPx);
        float midXPx = pathWidth * midX;
        float midYPx = pathWidth * midY;
        source.lineTo(midXPx, midYPx);
        float endXPx = pathWidth * 0.8f;
        float endYPx = pathWidth * endY;
        source.lineTo(endXPx, endYPx);
        PathMeasureWrapper measureWrapper = bundle.measure;
        PathMeasure measure = measureWrapper.measure;
        measure.setPath(sourcePath, false);
        destProvider.path.rewind();
        float length = measure.getLength();
        // Copies the first length * progress of the measured path into the segment path; progress
        // 0.5 draws half the total length.
        measureWrapper.getSegment(0.0f, length * progress, destProvider);
        DrawingScope.drawPath(drawTimeshift, destProvider, pathColor, 0.0f, pathOffsetState, 52);

        return kotlin.Unit.INSTANCE;
    }
}
