// Stands in for the kotlinx.coroutines flow internals that MergingFlowCollector's variants call:
// FlowCollector (ContinuationCollector: its emit takes the continuation), a launched Job
// (LaunchedJob), ChildCancelledException, the emitting lambda ({ downstream.emit(it) },
// DownstreamEmit kind 9), transformLatest's child (LaunchedBlock kind 1: the transform on the new
// value), the continuation of withContextUndispatched (ContextContinuation). launch (BuildersKt.launch),
// withContextUndispatched (ChannelFlowKt.withContextUndispatched) and threadContextElements (ThreadContextKt) are
// in AppUtilsPieces.kt, performSuspending in DBUtil (RoomDatabase.java); the three emit frames are TransformLatestFrame, DropWhileFrame and
// InvalidationFrame.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.CancellationException

interface ContinuationCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}

class LaunchedJob(@JvmField val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)

    @Suppress("UNCHECKED_CAST")
    fun join(continuation: Continuation<Any?>): Any? {
        val join: suspend () -> Unit = job::join
        return (join as (Any?) -> Any?)(continuation)
    }
}

class ChildCancelledException : CancellationException("Child of the scoped flow was cancelled")

class ContextContinuation(private val delegate: Continuation<Any?>, override val context: CoroutineContext) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) = delegate.resumeWith(result)
}

/** Kind 9: sends each value to downstream. */
class DownstreamEmit(@JvmField val downstream: ContinuationCollector, completion: Continuation<Any?>?, @JvmField val kind: Int) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var value: Any? = null
    private var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = DownstreamEmit(downstream, completion, kind).also { it.value = value }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as DownstreamEmit).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            ResultKt.throwOnFailure(result)
            label = 1
            if (downstream.emit(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        } else {
            ResultKt.throwOnFailure(result)
        }
        return Unit
    }
}

/**
 * Kind 1: transformLatest's child, the transform run on the latest value in the collector's scope.
 * Kind 16: the global snapshot manager's consumer (Wrapper_androidKt): each signal on the channel sends the
 * apply notifications.
 */
class LaunchedBlock(@JvmField val action: ((Any?, Any?) -> Any?)?, @JvmField val value: Any?, @JvmField val scope: Any?, completion: Continuation<Any?>?, @JvmField val kind: Byte) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    constructor(channel: Channel<Unit>, completion: Continuation<Any?>?, kind: Byte) : this(null, channel, null, completion, kind)

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = LaunchedBlock(action, this.value, scope, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind.toInt() == 16) {
            val consume: suspend () -> Unit = { (value as Channel<Unit>).consumeEach { Snapshot.sendApplyNotifications() } }
            return (consume as (Any?) -> Any?)(p2)
        }
        return (create(p1, p2 as Continuation<Any?>) as LaunchedBlock).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            ResultKt.throwOnFailure(result)
            label = 1
            if (action!!(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        } else {
            ResultKt.throwOnFailure(result)
        }
        return Unit
    }
}
