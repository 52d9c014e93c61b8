package unnamed

/**
 * variant selects the behaviour, and delegate, flag and action hold different objects for each
 * variant.
 */
class MergingFlowCollector : in0 {
    @JvmField
    val variant: Byte

    @JvmField
    val delegate: Any?

    @JvmField
    val flag: Any?

    @JvmField
    val action: nt0

    /**
     * Variant 3: each value goes through s83.c0 with the context, ak.K(context) and downstream
     * wrapped in m62.
     */
    constructor(downstream: in0, context: e30) {
        variant = 3
        delegate = context
        flag = ak.K(context)
        action = m62(downstream, null, 9)
    }

    constructor(delegate: Any?, flag: Any?, action: nt0, variant: Byte) {
        this.variant = variant
        this.delegate = delegate
        this.flag = flag
        this.action = action
    }

    override fun g(value: Any?, continuation: u10): Any? {
        var receiver: MergingFlowCollector = this
        var pending = value
        val unit = x93.a
        val suspended = o30.COROUTINE_SUSPENDED
        val action = this.action
        val flag = this.flag
        val delegate = this.delegate
        when (variant.toInt()) {
            0 -> {
                // Variant 0: jobRef.h holds the job started for the previous value, and each new
                // value cancels it first.
                val jobRef = delegate as we2
                val frame: h5
                // A frame passed back with its sign bit set is this method being resumed. Clearing
                // the bit restores the label; any other continuation gets a new frame.
                if (continuation is h5 && (continuation.j and Int.MIN_VALUE) != 0) {
                    continuation.j -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = h5(this, continuation)
                }
                val outcome = frame.h
                val label = frame.j
                if (label != 0) {
                    if (label != 1) {
                        vt1.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    pending = frame.g
                    kx0.P(outcome)
                } else {
                    kx0.P(outcome)
                    // Cancel the previous job and wait for it before starting the next one.
                    val previous = jobRef.h as o41?
                    if (previous != null) {
                        previous.a(d5())
                        // The value is kept in the frame because locals do not survive suspension.
                        // A label 1 resume reads it back from frame.g.
                        frame.g = value
                        frame.j = 1
                        if (previous.y(frame) === suspended) {
                            return suspended
                        }
                    }
                }
                val scope = flag as n30
                val block = j(action as rt0, pending, scope, null, 1)
                // Started with q30.UNDISPATCHED and stored, so the next value can cancel it and
                // wait for it.
                jobRef.h = s83.D(scope, null, q30.UNDISPATCHED, block, 1)
                return unit
            }

            1 -> {
                val frame: qn0
                if (continuation is qn0 && (continuation.k and Int.MIN_VALUE) != 0) {
                    continuation.k -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = qn0(this, continuation)
                }
                var outcome = frame.i
                val label = frame.k
                if (label != 0) {
                    if (label == 1) {
                        kx0.P(outcome)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3) {
                            vt1.f("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        kx0.P(outcome)
                        return unit
                    }
                    pending = frame.h
                    receiver = frame.g
                    kx0.P(outcome)
                } else {
                    kx0.P(outcome)
                    // Once the predicate has failed, every value is passed on directly.
                    if ((delegate as se2).g) {
                        val downstream = flag as in0
                        frame.k = 1
                        if (downstream.g(value, frame) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // Values are dropped while action returns true. The first false sets the se2
                    // latch and emits that value.
                    val predicate = action as id2
                    frame.g = this
                    frame.h = value
                    frame.k = 2
                    outcome = predicate.e(value, frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                if (outcome as Boolean) {
                    return unit
                }
                (receiver.delegate as se2).g = true
                val downstream = receiver.flag as in0
                // Cleared before the last suspension so that the frame no longer holds the value
                // or this collector.
                frame.g = null
                frame.h = null
                frame.k = 3
                if (downstream.g(pending, frame) !== suspended) {
                    return unit
                }
                return suspended
            }

            2 -> {
                val frame: yn0
                if (continuation is yn0 && (continuation.h and Int.MIN_VALUE) != 0) {
                    continuation.h -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = yn0(this, continuation)
                }
                var outcome = frame.g
                val label = frame.h
                val downstream: in0
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            kx0.P(outcome)
                            return unit
                        }
                        vt1.f("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    downstream = frame.i
                    kx0.P(outcome)
                } else {
                    kx0.P(outcome)
                    downstream = delegate as in0
                    // Variant 2: each value must be a Set. It is converted by ij3.performSuspending, with
                    // flag as the source and action as the transform, and the result is emitted to
                    // delegate.
                    value as Set<*>
                    val source = flag as RoomDatabase
                    val transform = action as Callback2
                    // downstream is kept in the frame because it is needed after ij3.performSuspending resumes.
                    frame.i = downstream
                    frame.h = 1
                    outcome = ij3.performSuspending(frame, source, transform, true)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                frame.i = null
                frame.h = 2
                if (downstream.g(outcome, frame) !== suspended) {
                    return unit
                }
                return suspended
            }

            else -> {
                val outcome = s83.c0(delegate as e30, value, flag, action as m62, continuation)
                // Any result from s83.c0 other than the suspended marker is replaced by Unit.
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
