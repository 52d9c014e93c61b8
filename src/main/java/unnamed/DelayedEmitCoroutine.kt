/*
 * Runs as a two-argument suspend lambda: invoke makes a fresh instance through create, which keeps
 * the scope argument, then runs invokeSuspend once. The first run hands the scope and this object
 * to the handler. A later resume only rethrows a failure and returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Calls repository.onDragStarted.d once, with the scope and with delayMs wrapped in Offset.
 */
class DelayedEmitCoroutine(
    @JvmField val repository: DraggableNode,
    @JvmField val delayMs: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Set just before the handler call, so the resume that the call triggers takes the finishing
     * branch instead of calling the handler again.
     */
    @JvmField
    var resumed: Boolean = false

    /**
     * The CoroutineScope given to create; invokeSuspend casts it back.
     */
    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val coroutine = DelayedEmitCoroutine(repository, delayMs, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as DelayedEmitCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val resumed = this.resumed
        if (resumed) {
            if (!resumed) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val scope = this.scope as CoroutineScope
            val handler = repository.onDragStarted
            val argument = Offset(delayMs)
            this.resumed = true
            val outcome = handler.d(scope, argument, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
