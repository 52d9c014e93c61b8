/*
 * Sends every emitted value into the channel, paired with the fixed pageSize as its index, and
 * yields after each send.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class WrappedEmitter(
    val source: Channel<IndexedValue<Any?>>,
    val pageSize: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val wrapped = IndexedValue(pageSize, value)
        source.send(wrapped)
        yield()
    }
}
