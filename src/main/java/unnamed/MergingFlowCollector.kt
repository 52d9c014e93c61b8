/*
 * Implements four flow operators behind one collector whose emit branches on variant. Variant 0
 * cancels and joins the job launched for the previous value before launching action for the new
 * one. Variant 1 drops values until action first returns false, variant 2 maps each Set through
 * DBUtil.performSuspending and emits the result, and variant 3 emits through
 * ChannelFlowKt.withContextUndispatched. delegate, flag and action change meaning with the
 * variant, and variants 0 to 2 keep their progress in a frame object whose label tells a resumed
 * call where to continue.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

class MergingFlowCollector : ContinuationCollector {
    /**
     * Selects the emit branch; any value other than 0, 1 or 2 uses the withContextUndispatched
     * branch.
     */
    @JvmField
    val variant: Byte

    @JvmField
    val delegate: Any?

    @JvmField
    val flag: Any?

    @JvmField
    val action: Function<*>

    /**
     * Variant 3: each value goes through ChannelFlowKt.withContextUndispatched with the context, ThreadContextKt.threadContextElements(context) and downstream
     * wrapped in DownstreamEmit.
     */
    constructor(downstream: ContinuationCollector, context: CoroutineContext) {
        variant = 3
        delegate = context
        flag = ThreadContextKt.threadContextElements(context)
        action = DownstreamEmit(downstream, null, 9)
    }

    /**
     * Variant 0 expects delegate to be a Ref.ObjectRef, flag a CoroutineScope and action a
     * two-argument function. Variant 1 expects a Ref.BooleanRef, a ContinuationCollector and a
     * two-argument predicate, and variant 2 a ContinuationCollector, a RoomDatabase and a
     * one-argument function. Mismatched types fail with ClassCastException in emit.
     */
    constructor(delegate: Any?, flag: Any?, action: Function<*>, variant: Byte) {
        this.variant = variant
        this.delegate = delegate
        this.flag = flag
        this.action = action
    }

    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        var receiver: MergingFlowCollector = this
        var pending = value
        val suspended = COROUTINE_SUSPENDED
        val action = this.action
        val flag = this.flag
        val delegate = this.delegate
        when (variant.toInt()) {
            0 -> {
                // Variant 0: jobRef.element holds the job started for the previous value, and each new
                // value cancels it first.
                val jobRef = delegate as Ref.ObjectRef<Any?>
                val frame: TransformLatestFrame
                // A frame of this type with the sign bit of j set is being resumed into this
                // method: the bit is cleared and the frame reused. Otherwise a new frame is made
                // around the caller's continuation.
                if (continuation is TransformLatestFrame && (continuation.j and Int.MIN_VALUE) != 0) {
                    continuation.j -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = TransformLatestFrame(this, continuation)
                }
                val outcome = frame.h
                val label = frame.j
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Label 1 resumes after join; the value was saved in frame.g before
                    // suspending, and it replaces the value parameter of this resumed call.
                    pending = frame.g
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    // Cancel the previous job and wait for it before starting the next one.
                    val previous = jobRef.element as LaunchedJob?
                    if (previous != null) {
                        previous.cancel(ChildCancelledException())
                        frame.g = value
                        frame.j = 1
                        // If join completes without suspending, the branch falls through and
                        // launches right away.
                        if (previous.join(frame) === suspended) {
                            return suspended
                        }
                    }
                }
                val scope = flag as CoroutineScope
                // pending is the saved value on a resume and value on a direct run.
                val block = LaunchedBlock(action as (Any?, Any?) -> Any?, pending, scope, null, 1)
                // Started with CoroutineStart.UNDISPATCHED and stored, so the next value can cancel it and
                // wait for it.
                jobRef.element = BuildersKt.launch(scope, null, CoroutineStart.UNDISPATCHED, block, 1)
                // Returns without waiting for the new job; only the next value, if one arrives,
                // waits for it through join.
                return Unit
            }

            1 -> {
                val frame: DropWhileFrame
                // Same frame reuse as variant 0, keyed on the sign bit of k.
                if (continuation is DropWhileFrame && (continuation.k and Int.MIN_VALUE) != 0) {
                    continuation.k -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = DropWhileFrame(this, continuation)
                }
                var outcome = frame.i
                val label = frame.k
                // Labels: 1 resumes after a direct emit, 2 after the predicate, 3 after the emit
                // that set the latch. Only label 2 continues, restoring the value and the receiver
                // from h and g.
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(outcome)
                        return Unit
                    }
                    if (label != 2) {
                        if (label != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(outcome)
                        return Unit
                    }
                    pending = frame.h
                    receiver = frame.g
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    // Once the predicate has failed, every value is passed on directly.
                    if ((delegate as Ref.BooleanRef).element) {
                        val downstream = flag as ContinuationCollector
                        frame.k = 1
                        if (downstream.emit(value, frame) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    // Values are dropped while action returns true. The first false sets the BooleanRef
                    // latch and emits that value.
                    val predicate = action as (Any?, Any?) -> Any?
                    frame.g = this
                    frame.h = value
                    frame.k = 2
                    outcome = predicate(value, frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Example with predicate x < 3 and values 1, 2, 5, 3: 1 and 2 return here, 5 sets
                // the latch and is emitted, and 3 then takes the direct path.
                if (outcome as Boolean) {
                    return Unit
                }
                (receiver.delegate as Ref.BooleanRef).element = true
                val downstream = receiver.flag as ContinuationCollector
                // The saved references are cleared before the last suspension, since nothing after
                // label 3 reads them.
                frame.g = null
                frame.h = null
                frame.k = 3
                if (downstream.emit(pending, frame) !== suspended) {
                    return Unit
                }
                return suspended
            }

            2 -> {
                val frame: InvalidationFrame
                if (continuation is InvalidationFrame && (continuation.h and Int.MIN_VALUE) != 0) {
                    continuation.h -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = InvalidationFrame(this, continuation)
                }
                // Labels: 1 resumes after performSuspending with its result in outcome, 2 after
                // the final emit.
                var outcome = frame.g
                val label = frame.h
                val downstream: ContinuationCollector
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(outcome)
                            return Unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    downstream = frame.i
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    downstream = delegate as ContinuationCollector
                    // Variant 2: each value must be a Set. It is converted by DBUtil.performSuspending, with
                    // flag as the source and action as the transform, and the result is emitted to
                    // delegate.
                    value as Set<*>
                    val source = flag as RoomDatabase
                    val transform = action as (Any?) -> Any?
                    // downstream is kept in the frame because it is needed after DBUtil.performSuspending resumes.
                    frame.i = downstream
                    frame.h = 1
                    outcome = DBUtil.performSuspending(frame, source, transform, true)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // On both the direct and the resumed path, outcome now holds the converted value,
                // so it is emitted once from here.
                frame.i = null
                frame.h = 2
                if (downstream.emit(outcome, frame) !== suspended) {
                    return Unit
                }
                return suspended
            }

            else -> {
                val outcome = ChannelFlowKt.withContextUndispatched(delegate as CoroutineContext, value, flag, action as DownstreamEmit, continuation)
                // Any result from ChannelFlowKt.withContextUndispatched other than the suspended marker is replaced by Unit.
                return if (outcome === suspended) outcome else Unit
            }
        }
    }
}
