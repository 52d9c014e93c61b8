package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stands in for the compiler's frames of MergingFlowCollector.emit, one per variant that suspends:
 * TransformLatestFrame (variant 0: g the pending value, h the result, j the label), DropWhileFrame
 * (variant 1: g the collector, h the pending value, i the result, k the label) and InvalidationFrame
 * (variant 2: g the result, h the label, i the downstream collector). A resume runs emit again with
 * the frame.
 */
public final class TransformLatestFrame extends ContinuationImpl {
    private final MergingFlowCollector owner;
    public Object g;
    public Object h;
    public int j;

    public TransformLatestFrame(MergingFlowCollector owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        h = result;
        j |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}

final class DropWhileFrame extends ContinuationImpl {
    private final MergingFlowCollector owner;
    MergingFlowCollector g;
    Object h;
    Object i;
    int k;

    DropWhileFrame(MergingFlowCollector owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        i = result;
        k |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}

final class InvalidationFrame extends ContinuationImpl {
    private final MergingFlowCollector owner;
    Object g;
    int h;
    ContinuationCollector i;

    InvalidationFrame(MergingFlowCollector owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        g = result;
        h |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
