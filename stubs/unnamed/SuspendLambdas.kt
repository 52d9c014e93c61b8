// Stand-in for the Kotlin compiler's coroutine internals that the *Coroutine files name:
// kotlin.coroutines.jvm.internal.SuspendLambda is internal to the standard library and can't be
// extended from Kotlin source, so SuspendLambda does its work here; ResultKt.throwOnFailure takes
// the failure as SuspendLambda hands it on.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend lambda: create makes a fresh instance bound to a completion; invokeSuspend runs it from
 * its saved state and returns the result or [COROUTINE_SUSPENDED]. When the instance itself is
 * resumed, it runs invokeSuspend with the resumed value and then resumes its completion.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    open fun create(completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Continuation) has not been overridden")

    open fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val completion = completion!!
        val outcome = try {
            // A failure is handed on boxed, for ResultKt.throwOnFailure to throw.
            val value = invokeSuspend(if (result.isSuccess) result.getOrNull() else result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }
}

/**
 * kotlin.ResultKt.throwOnFailure (internal to the standard library): rethrows the failure a suspend
 * lambda was resumed with, which SuspendLambda hands on boxed as a Result.
 */
object ResultKt {
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}

object PullToRefreshKt {
    /** material3's PullToRefreshBox(refreshing, onRefresh, modifier, state, alignment, indicator, content). */
    @JvmStatic
    fun PullToRefreshBox(refreshing: Boolean, onRefresh: Function0<*>, m: Modifier, state: Any?, alignment: Any?, indicator: Any?,
          content: ComposableLambdaImpl, composer: Composer, changed: Int) =
        SwitchRows.SwitchRow(refreshing, onRefresh, Modifiers.testTag(m, "rafraichir"), null, null, { _, _, _ -> null }, content, composer, 0)
}
