package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that runs repository.openFile once with primaryKey (the folder's id, null for the
 * root) and secondaryKey (the file's name). create
 * copies variant into each instance.
 */
class RequestCoroutine(
    @JvmField val repository: SelsabexRepository,
    @JvmField val primaryKey: String?,
    @JvmField val secondaryKey: String,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Stays false until the first invokeSuspend. A resume after openFile only passes the result to
     * ResultKt.throwOnFailure and returns Unit.
     */
    @JvmField
    var started: Boolean = false

    /**
     * value is ignored. Each call yields a fresh instance with started false, so every invocation
     * issues a new request.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> return RequestCoroutine(repository, primaryKey, secondaryKey, completion, 0)
            else -> return RequestCoroutine(repository, primaryKey, secondaryKey, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<Any?>
        when (variant.toInt()) {
            0 -> return (create(scope, continuation) as RequestCoroutine).invokeSuspend(Unit)
            else -> return (create(scope, continuation) as RequestCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Set before openFile is called so that its resumption does not issue the same
                    // request a second time.
                    this.started = true
                    // The fetched value is not kept here. Only the suspended marker is passed on;
                    // otherwise Unit is returned.
                    if (suspend { repository.openFile(primaryKey, secondaryKey) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    this.started = true
                    if (suspend { repository.openFile(primaryKey, secondaryKey) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
