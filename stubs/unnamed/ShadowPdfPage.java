package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** A page of ShadowPdfRenderer: its size from the file; rendering leaves the bitmap blank. */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    private int[] size;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.index = index;
        this.size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pages.get(index);
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return size[0];
    }

    @Implementation
    protected int getHeight() {
        return size[1];
    }

    @Implementation
    protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
    }

    /**
     * Marks nothing as closed, unlike Android, where later calls on a closed page throw
     * IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
