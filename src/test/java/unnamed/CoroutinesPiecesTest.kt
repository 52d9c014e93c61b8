/*
 * Tests two flow collectors and the mutator mutex through suspendCoroutineUninterceptedOrReturn,
 * with a downstream that records each value and the CoroutineName of its emitting context. One
 * mutation starts undispatched, so it holds the mutex before the second arrives.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The kotlinx.coroutines pieces that the first commit carries (flow collectors, the mutator mutex), each doing its own rule. */
class CoroutinesPiecesTest {
    private class Downstream : ContinuationCollector {
        val values = mutableListOf<Any?>()
        val names = mutableListOf<String?>()

        override fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
            values += value
            names += continuation.context[CoroutineName]?.name
            // Returning Unit at once means this emit never suspends.
            return Unit
        }
    }

    private suspend fun emitAll(collector: ContinuationCollector, vararg values: Any?) {
        for (value in values) suspendCoroutineUninterceptedOrReturn<Any?> { collector.emit(value, it) }
    }

    @Test
    fun dropWhileLetsEverythingThroughFromTheFirstValueThatFailsThePredicate() = runBlocking {
        val downstream = Downstream()
        val belowThree = object : (Any?, Any?) -> Any? {
            override fun invoke(value: Any?, continuation: Any?): Any? = (value as Int) < 3
        }
        // 1 and 2 match and are dropped. 3 fails, and from then on every value passes, even the
        // later 1.
        emitAll(MergingFlowCollector(Ref.BooleanRef(), downstream, belowThree, 1), 1, 2, 3, 1, 4)
        assertEquals(listOf(3, 1, 4), downstream.values)
    }

    @Test
    fun undispatchedCollectorEmitsInTheFlowsContext() = runBlocking {
        val downstream = Downstream()
        emitAll(MergingFlowCollector(downstream, CoroutineName("amont")), "a", "b")
        assertEquals(listOf("a", "b"), downstream.values)
        // runBlocking carries no CoroutineName, so "amont" can only come from the context given to
        // the collector.
        assertEquals(listOf("amont", "amont"), downstream.names)
    }

    @Test
    fun aNewMutationInterruptsTheOneRunning() = runBlocking {
        val mutex = MutatorMutex()
        var interrupted: Throwable? = null
        // UNDISPATCHED runs this block at once up to awaitCancellation, so it holds the mutex when
        // the second mutation starts.
        val first = launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                MutationCoroutine(this, mutex) { awaitCancellation() }.invoke()
            } catch (e: Throwable) {
                interrupted = e
            }
        }
        val result = MutationCoroutine(this, mutex) { "deuxième" }.invoke()
        // Joining first makes sure the catch has stored the interrupt before it is checked.
        first.join()
        assertEquals("deuxième", result)
        assertTrue(interrupted is MutationInterrupt)
        assertEquals(null, mutex.currentMutator.get())
    }
}
