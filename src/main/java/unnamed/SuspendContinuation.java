/*
 * Continuation that, on resume, stores the result and sets the sign bit of labelState, then hands
 * itself back to the owner's continueFrom.
 */
package unnamed;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelState;
    public final SuspendOwner owner;

    public SuspendContinuation(SuspendOwner suspendOwner, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.continueFrom(this);
    }
}
