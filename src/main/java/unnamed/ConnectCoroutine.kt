package unnamed

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that calls uploads.addFiles once with folder and uris. create copies variant into
 * every new instance.
 */
class ConnectCoroutine(
    @JvmField val uploads: PendingUploadManager,
    @JvmField val uris: List<*>,
    @JvmField val folder: String,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Stays false until the first invokeSuspend. After that, a resume only passes the result to
     * ResultKt.throwOnFailure and finishes.
     */
    @JvmField
    var started: Boolean = false

    /**
     * value is ignored. Each call returns a fresh instance with started false, so every invocation
     * runs addFiles again from the start.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> return ConnectCoroutine(uploads, uris, folder, completion, 0)
            else -> return ConnectCoroutine(uploads, uris, folder, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<Any?>
        when (variant.toInt()) {
            0 -> return (create(scope, continuation) as ConnectCoroutine).invokeSuspend(Unit)
            else -> return (create(scope, continuation) as ConnectCoroutine).invokeSuspend(Unit)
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
                    // Set before addFiles is called so that, when addFiles resumes this object, the
                    // resume path runs instead of a second connect.
                    this.started = true
                    // addFiles gets this object as its continuation. Only the suspended marker is
                    // passed on; any other result is dropped and Unit is returned.
                    if (suspend { uploads.addFiles(folder, uris as List<Uri>) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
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
                    if (suspend { uploads.addFiles(folder, uris as List<Uri>) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
