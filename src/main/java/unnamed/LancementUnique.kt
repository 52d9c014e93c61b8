package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A job MainActivity launches on its scope as a suspend lambda (create, e, invokeSuspend): it runs
 * its body once, from its first step.
 */
abstract class LancementUnique(completion: u10?) : sy2(2, completion), rt0 {
    @JvmField
    var started: Boolean = false

    override fun e(p1: Any?, p2: Any?): Any? = (create(p1, p2 as u10) as LancementUnique).invokeSuspend(x93.a)

    override fun invokeSuspend(result: Any?): Any? {
        kx0.P(result)
        if (started) return x93.a
        started = true
        return suspend { corps() }.startCoroutineUninterceptedOrReturn(this)
    }

    protected abstract suspend fun corps()
}
