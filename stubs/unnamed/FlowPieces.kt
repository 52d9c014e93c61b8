// Stands in for the kotlinx.coroutines flow internals that MergingFlowCollector's variants call:
// FlowCollector (in0, emit is g), kotlin.Function (nt0), CoroutineContext (e30), CoroutineStart
// (q30), Ref.ObjectRef/BooleanRef (we2, se2), a launched Job (o41: a cancels, y joins),
// ChildCancelledException (d5), the suspend predicate (id2), the emitting lambda ({ downstream.emit(it) },
// m62 kind 9), transformLatest's child (j kind 1: the transform on the new value), the continuation
// of withContextUndispatched (ContextContinuation) and Room's database and read block for the
// invalidation variant (RoomDatabase, Callback2). launch (s83.D), withContextUndispatched (s83.c0),
// threadContextElements (ak.K) and performSuspending (ij3.performSuspending) are in AppUtilsPieces.kt; the three
// emit frames are h5, qn0 and yn0.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.CancellationException

interface in0 {
    fun g(value: Any?, continuation: u10): Any?
}

typealias nt0 = Function<*>

typealias e30 = CoroutineContext

typealias q30 = CoroutineStart

class we2 {
    @JvmField
    var h: Any? = null
}

class se2 {
    @JvmField
    var g = false
}

class o41(@JvmField val job: Job) {
    fun a(cause: CancellationException?) = job.cancel(cause)

    @Suppress("UNCHECKED_CAST")
    fun y(continuation: u10): Any? {
        val join: suspend () -> Unit = job::join
        return (join as (Any?) -> Any?)(continuation)
    }
}

class d5 : CancellationException("Child of the scoped flow was cancelled")

interface id2 {
    fun e(value: Any?, continuation: u10): Any?
}

class ContextContinuation(private val delegate: u10, override val context: CoroutineContext) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) = delegate.resumeWith(result)
}

/** Kind 9: sends each value to downstream. */
class m62(@JvmField val downstream: in0, completion: u10?, @JvmField val kind: Int) : sy2(2, completion), rt0 {
    private var value: Any? = null
    private var label = 0

    override fun create(value: Any?, completion: u10): u10 = m62(downstream, completion, kind).also { it.value = value }

    override fun e(p1: Any?, p2: Any?): Any? = (create(p1, p2 as u10) as m62).invokeSuspend(x93.a)

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            kx0.P(result)
            label = 1
            if (downstream.g(value, this) === o30.COROUTINE_SUSPENDED) return o30.COROUTINE_SUSPENDED
        } else {
            kx0.P(result)
        }
        return x93.a
    }
}

/**
 * Kind 1: transformLatest's child, the transform run on the latest value in the collector's scope.
 * Kind 16: the global snapshot manager's consumer (ej3): each signal on the channel sends the
 * apply notifications.
 */
class j(@JvmField val action: rt0?, @JvmField val value: Any?, @JvmField val scope: Any?, completion: u10?, @JvmField val kind: Byte) : sy2(2, completion), rt0 {
    private var label = 0

    constructor(channel: ep, completion: u10?, kind: Byte) : this(null, channel, null, completion, kind)

    override fun create(value: Any?, completion: u10): u10 = j(action, this.value, scope, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override fun e(p1: Any?, p2: Any?): Any? {
        if (kind.toInt() == 16) {
            val consume: suspend () -> Unit = { (value as ep).channel.consumeEach { Snapshot.sendApplyNotifications() } }
            return (consume as (Any?) -> Any?)(p2)
        }
        return (create(p1, p2 as u10) as j).invokeSuspend(x93.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            kx0.P(result)
            label = 1
            if (action!!.e(value, this) === o30.COROUTINE_SUSPENDED) return o30.COROUTINE_SUSPENDED
        } else {
            kx0.P(result)
        }
        return x93.a
    }
}
