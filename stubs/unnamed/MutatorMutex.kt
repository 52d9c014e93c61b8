// Stands in for compose-foundation's MutatorMutex as MutationCoroutine (its mutate body) uses it:
// the current mutation (a, with MutationToken its Mutator) and the lock (b); the interruption
// (MutationInterrupt) and the priorities under the names the decompiled pieces give them
// (MutationPriority, at1). Also TooltipState.show called with its continuation, as
// WorkerStartCoroutine calls it.
package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

typealias MutationPriority = MutatePriority

typealias at1 = MutatePriority

class MutatorMutex {
    @JvmField
    val a = AtomicReference<MutationToken?>()

    @JvmField
    val b = Mutex()
}

class MutationToken(@JvmField val job: Job)

class MutationInterrupt(message: String) : CancellationException(message)

@Suppress("UNCHECKED_CAST")
fun TooltipState.c(priority: MutatePriority, continuation: Continuation<Any?>): Any? =
    (TooltipState::c as (TooltipState, MutatePriority, Continuation<Any?>) -> Any?)(this, priority, continuation)
