/*
 * Takes the list passed to invoke and, if it is not empty, launches a ConnectCoroutine in the
 * stored scope that carries the upload manager, the list and the target folder. The kind byte set
 * at construction picks the coroutine's mode: kind 0 passes mode 1, every other kind passes mode
 * 0.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ListActionHandler implements Function1<Object, Object> {
    public final byte kind;
    public final String folder;
    public final PendingUploadManager uploads;
    public final CoroutineScope scope;

    public ListActionHandler(CoroutineScope scope, PendingUploadManager uploads, String folder, byte kind) {
        this.kind = kind;
        this.scope = scope;
        this.uploads = uploads;
        this.folder = folder;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                List fileUris = (List) value;
                // getClass() throws NullPointerException on a null list before isEmpty is reached;
                // an empty list launches nothing but still returns Unit.
                fileUris.getClass();
                if (!fileUris.isEmpty()) {
                    Closer.launch(this.scope, null, null, new ConnectCoroutine(this.uploads, fileUris, this.folder, null, (byte) 1), 3);
                }
                return unit;
            default:
                List photoUris = (List) value;
                photoUris.getClass();
                if (!photoUris.isEmpty()) {
                    Closer.launch(this.scope, null, null, new ConnectCoroutine(this.uploads, photoUris, this.folder, null, (byte) 0), 3);
                }
                return unit;
        }
    }
}
