/*
 * Runs block as the single current mutation of mutatorMutex: it swaps its own Mutator in as
 * current and cancels the previous mutator's job with MutationInterrupt, then runs block while
 * holding mutatorMutex.mutex. On exit it clears the current mutator only if no newer mutation has
 * replaced it, then releases the lock.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MutationCoroutine(
    private val scope: CoroutineScope,
    private val mutatorMutex: MutatorMutex,
    private val block: suspend () -> Any?,
) {
    suspend fun invoke(): Any? {
        val currentJob = scope.coroutineContext[Job] as Job
        var mutator = Mutator(currentJob)

        // Installs the new mutation and interrupts the one that was running
        while (true) {
            val oldMutator = mutatorMutex.currentMutator.get()

            if (oldMutator != null) {
                // With priority fixed at Default, the comparison is equal, so this branch never
                // throws.
                val priority = MutatePriority.Default

                if (priority.compareTo(MutatePriority.Default) < 0) {
                    throw CancellationException("Current mutation had a higher priority")
                }
            }

            // If another mutation is installed between the read and the swap, the loop rereads and
            // retries.
            if (mutatorMutex.currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.job?.cancel(MutationInterrupt("Mutation interrupted"))
                break
            }
        }

        // The old job is already cancelled here, so waiting for its lock lasts only until it
        // finishes unwinding.
        mutatorMutex.mutex.lock()
        try {
            return block.invoke()
        } finally {
            // Clears the current mutation only if it is still this one
            while (true) {
                if (mutatorMutex.currentMutator.compareAndSet(mutator, null) || mutatorMutex.currentMutator.get() != mutator) {
                    break
                }
            }
            mutatorMutex.mutex.unlock(null)
        }
    }
}
