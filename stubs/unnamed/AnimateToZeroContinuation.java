package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

/**
 * Stands in for the compiler's frame of ZeroAnimationState.animateToZero (its ContinuationImpl):
 * g, h and i keep the per-frame action, the after-frame action and the duration scale across a
 * suspension, result the value it is resumed with, label where it resumes.
 */
public final class AnimateToZeroContinuation extends ContinuationImpl {
    /** A resume reads its actions from the frame; these only fill the non-null parameters. */
    private static final BeforeFrameAction RESUMED_FRAME = new BeforeFrameAction(delta -> kotlin.Unit.INSTANCE);
    private static final Function0<Object> RESUMED_DONE = new Function0<Object>() {
        @Override
        public Object invoke() {
            return kotlin.Unit.INSTANCE;
        }
    };
    private final ZeroAnimationState owner;
    public Object g;
    public Function0<Object> h;
    public float i;
    public Object result;
    public int label;

    public AnimateToZeroContinuation(ZeroAnimationState owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.animateToZero(RESUMED_FRAME, RESUMED_DONE, this);
    }
}
