/*
 * Resumes MediaTrashManager.requestTrash after a suspension: invokeSuspend stores the resumed
 * value and calls requestTrash again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallback extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaTrashManager owner;

    public SuspendCallback(MediaTrashManager mediaTrashManager, Continuation continuation2) {
        super(continuation2);
        this.owner = mediaTrashManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit of label and keeps its lower bits, so the state reaches
        // requestTrash unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestTrash(this);
    }
}
