package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for Android's PdfRenderer where Robolectric has no native PDF library (registered in
 * robolectric.properties): the pages and their sizes (in points) come from the file itself; a page
 * renders as a blank page, the bitmap left as the caller filled it.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer real;
    final List<int[]> pages = new ArrayList<>();

    /**
     * No encryption is checked, so a password-protected file opens here, unlike Android, which
     * throws SecurityException for it.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        int[] inherited = size(pdf, new int[] {612, 792});
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            int start = Math.max(0, pdf.lastIndexOf(" obj", page.start()));
            int end = pdf.indexOf("endobj", page.end());
            pages.add(size(pdf.substring(start, end < 0 ? pdf.length() : end), inherited));
        }
        if (pages.isEmpty()) {
            // Pages packed in compressed object streams: their number from the page tree's count.
            Matcher count = COUNT.matcher(pdf);
            int n = 0;
            while (count.find()) {
                n = Math.max(n, Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2)));
            }
            for (int i = 0; i < n; i++) {
                pages.add(inherited);
            }
        }
    }

    private static int[] size(String text, int[] otherwise) {
        Matcher box = BOX.matcher(text);
        if (!box.find()) {
            return otherwise;
        }
        return new int[] {
            Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
            Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))),
        };
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    /**
     * Opens a page even while another is still open, unlike Android, which throws
     * IllegalStateException until the current page is closed.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pages.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {real, index});
    }

    /**
     * Closes nothing, unlike Android, where methods called on a closed renderer throw
     * IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
