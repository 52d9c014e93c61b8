// Stands in for compose-foundation's MutatorMutex as MutationCoroutine (its mutate body) uses it:
// the current mutation (currentMutator, a Mutator) and the lock (mutex); the interruption
// (MutationInterrupt). Also TooltipState.show called with its continuation, as
// WorkerStartCoroutine calls it.
package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class MutatorMutex {
    @JvmField
    val currentMutator = AtomicReference<Mutator?>()

    @JvmField
    val mutex = Mutex()
}

class Mutator(@JvmField val job: Job)

class MutationInterrupt(message: String) : CancellationException(message)

@Suppress("UNCHECKED_CAST")
fun TooltipState.c(priority: MutatePriority, continuation: Continuation<Any?>): Any? =
    (TooltipState::c as (TooltipState, MutatePriority, Continuation<Any?>) -> Any?)(this, priority, continuation)
