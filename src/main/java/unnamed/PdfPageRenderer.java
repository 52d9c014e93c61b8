/*
 * Coroutine body that renders one page of a PdfRenderer into a new bitmap of the requested width
 * and returns it. On the way it stores the page's width-to-height ratio in aspectRatio. create
 * copies the fields onto a fresh instance for each run, and invoke starts that instance with Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PdfPageRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int width;
    public final int pageIndex;
    public final MutableState aspectRatio;
    public final PdfRenderer renderer;

    public PdfPageRenderer(PdfRenderer pdfRenderer, int pageIndex, int width, MutableState aspectRatio, Continuation continuation) {
        super(2, continuation);
        this.renderer = pdfRenderer;
        this.pageIndex = pageIndex;
        this.width = width;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PdfPageRenderer(this.renderer, this.pageIndex, this.width, this.aspectRatio, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PdfPageRenderer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        PdfRenderer pdfRenderer = this.renderer;
        int pageIndex = this.pageIndex;
        int width = this.width;
        MutableState aspectRatio = this.aspectRatio;
        Bitmap bitmap;
        // Locks on the renderer because a PdfRenderer allows only one open page at a time, so
        // concurrent renders of the same document take turns.
        synchronized (pdfRenderer) {
            PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);
            try {
                aspectRatio.setValue(Float.valueOf(((float) page.getWidth()) / page.getHeight()));
                // Height is width divided by the stored ratio, truncated and at least 1. A 612 by
                // 792 page at width 600 gives a ratio of about 0.773 and a height of 776.
                bitmap = Bitmap.createBitmap(width,
                        Math.max(1, (int) ((float) width / ((Number) aspectRatio.getValue()).floatValue())),
                        Bitmap.Config.ARGB_8888);
                bitmap.getClass();
                // The bitmap is filled white first, so any area the page leaves unpainted is white
                // rather than transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } catch (Throwable exception) {
                // On failure the page is closed and the original exception is rethrown, with any
                // close error attached to it.
                try {
                    throw exception;
                } finally {
                    AutoCloseableKt.closeFinally(page, exception);
                }
            }
            // On success the page is closed before the lock is released.
            AutoCloseableKt.closeFinally(page, null);
        }
        return bitmap;
    }
}
