package unnamed

import kotlinx.coroutines.CoroutineScope

// Runs the action and returns its result.
class DelayedActionCoroutine(private val action: suspend () -> Any?) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is not used, and the action's result is passed through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = action()
}

// Runs the action and ignores its result.
class ActionRunCoroutine(private val action: suspend () -> Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
