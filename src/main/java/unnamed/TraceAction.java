/*
 * One-argument callback whose kind selects the job. Kind 0 draws a path on a TouchTarget,
 * optionally mirrored; kind 1, set by the four-argument constructor, builds a SheetController from
 * the initial SheetPosition; any other kind handles a worker's completion error by recording a
 * stop reason and ending a trace section. The first, second and third fields are cast back to
 * whatever types the chosen kind expects.
 */
package unnamed;

import android.os.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TraceAction implements Function1<Object, Object> {
    public final byte kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    public TraceAction(boolean flag, Function0<Object> first, Function0<Object> second, Function1<Object, Object> third) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TraceAction(Object first, boolean flag, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object input) {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Function0<Object> isVisible = (Function0<Object>) first;
                PathData path = (PathData) second;
                PathStyle style = (PathStyle) third;
                TouchTarget target = (TouchTarget) input;
                // prepareDraw runs before canvasScope is read, and the path is drawn only while
                // the isVisible function returns true.
                target.prepareDraw();
                CanvasScope canvasScope = target.canvasScope;
                if ((Boolean) isVisible.invoke()) {
                    if (flag) {
                        // Mirror horizontally around the center while drawing.
                        long center = canvasScope.getCenter();
                        DrawContext context = canvasScope.drawContext;
                        long size = context.getSize();
                        // The canvas is saved before the flip and restored in finally, so the
                        // mirror never outlasts this draw even if drawPath throws; the size is
                        // captured before scaling and handed to the restore.
                        context.getCanvas().save();
                        try {
                            ((DrawTransform) context.transform).scale(-1.0F, 1.0F, center);
                            DrawScope.drawPath(target, path, style);
                        } finally {
                            Formatter.restoreCanvas(context, size);
                        }
                    } else {
                        DrawScope.drawPath(target, path, style);
                    }
                }
                return result;
            }
            case 1: {
                Function0<Object> showAction = (Function0<Object>) first;
                Function0<Object> hideAction = (Function0<Object>) second;
                Function1<Object, Object> confirmChange = (Function1<Object, Object>) third;
                SheetPosition initial = (SheetPosition) input;
                // The new controller is this callback's result, not Unit.
                return new SheetController(this.flag, showAction, hideAction, initial, confirmChange);
            }
            default: {
                androidx.work.ListenableWorker holder = (androidx.work.ListenableWorker) first;
                String traceTag = (String) second;
                WorkerWrapper worker = (WorkerWrapper) third;
                Throwable error = (Throwable) input;
                if (error instanceof StopException) {
                    int reason = ((StopException) error).reason;
                    // Only replaces the initial -256 value.
                    holder.stopReason.compareAndSet(-256, reason);
                }
                // Android's trace API needs the name and cookie to match the beginAsyncSection
                // call, here the truncated tag and the work spec's hash code.
                if (flag && traceTag != null) {
                    int hashCode = worker.workSpec.hashCode();
                    Trace.endAsyncSection(TraceUtils.truncateLabel(traceTag), hashCode);
                }
                return result;
            }
        }
    }
}
