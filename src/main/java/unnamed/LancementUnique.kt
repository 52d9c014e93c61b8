package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A job MainActivity launches on its scope as a suspend lambda (create, e, invokeSuspend): it runs
 * its body once, from its first step.
 */
abstract class LancementUnique(completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField
    var started: Boolean = false

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as LancementUnique).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        if (started) return Unit
        started = true
        return suspend { corps() }.startCoroutineUninterceptedOrReturn(this)
    }

    protected abstract suspend fun corps()
}
