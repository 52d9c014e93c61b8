/*
 * Wraps calls on a TooltipState in two-argument suspend lambdas, with variant choosing the call.
 * Variants 0 and 2 use flag to tell the first run from the resume after it: the first run makes
 * one call that may suspend, and the resume only rethrows a failure. Variant 1 never suspends: it
 * runs once with the Boolean it received.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 calls worker.c with MutatePriority.Default, variant 2 calls it with MutatePriority.UserInput, and variant 1
 * calls worker.a when it receives false.
 */
class WorkerStartCoroutine(
    @JvmField val worker: TooltipState,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    // Start marker for variants 0 and 2, the received value for variant 1.
    @JvmField
    var flag: Boolean = false

    /**
     * Every instance made here gets the new completion and starts with flag false, except in
     * variant 1, where flag takes the received value.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> return WorkerStartCoroutine(worker, completion, 0)
            1 -> {
                val coroutine = WorkerStartCoroutine(worker, completion, 1)
                // A non-Boolean value fails here with ClassCastException.
                coroutine.flag = value as Boolean
                return coroutine
            }
            else -> return WorkerStartCoroutine(worker, completion, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant.toInt()) {
            0 -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as WorkerStartCoroutine).invokeSuspend(Unit)
            // Variant 1 builds the instance itself rather than through create, and returns Unit;
            // its invokeSuspend never suspends, so no suspended marker is lost.
            1 -> {
                val enabled = p1 as Boolean
                val continuation = p2 as Continuation<Any?>
                val coroutine = WorkerStartCoroutine(worker, continuation, 1)
                coroutine.flag = enabled
                coroutine.invokeSuspend(Unit)
                return Unit
            }
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as WorkerStartCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = null
        val worker = this.worker
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = flag
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // Set before the call so that the resume it triggers returns Unit instead of
                    // calling worker.c again.
                    flag = true
                    if (worker.c(MutatePriority.Default, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }

            1 -> {
                ResultKt.throwOnFailure(result)
                // For example, invoke(false, cont) calls worker.a, while invoke(true, cont) does
                // nothing.
                if (!flag) {
                    worker.a()
                }
                return Unit
            }

            else -> {
                val started = flag
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // Same as variant 0, with MutatePriority.UserInput in place of
                    // MutatePriority.Default.
                    flag = true
                    if (worker.c(MutatePriority.UserInput, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
        }
    }
}
