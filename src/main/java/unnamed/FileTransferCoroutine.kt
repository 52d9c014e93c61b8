package unnamed

import androidx.compose.runtime.MutableState
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// Loads the file on the default dispatcher and publishes the result into the state.
class FileTransferCoroutine(private val file: File, private val size: Int) : suspend (MutableState<Any?>) -> Unit {

    override suspend fun invoke(state: MutableState<Any?>) {
        val data = withContext(Dispatchers.Default, FileLoadBlock(file, size, null, 0))
        // Assigned after withContext returns, so the state is written from the caller's context.
        state.value = data
    }
}

// Collects one of several streams; the last one to finish closes the shared channel.
class IndexedFlowCollectCoroutine(
    private val flows: Array<Flow<Any?>>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val channel: SendChannel<IndexedValue<Any?>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect(IndexedSender(channel, index))
        } finally {
            // Decremented in finally so a stream that fails or is cancelled still counts. Only the
            // last one to finish closes the channel, so no other stream is cut off while it is
            // still sending.
            if (remaining.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }
}

// Writes into "<source name>.partiel" inside the directory on the IO dispatcher, reporting to the listener.
class PartialFileTransferCoroutine(
    private val directory: File,
    private val source: File,
    private val size: Int,
    private val listener: TransferListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A given source name always maps to the same partial file in the directory.
        val partial = File(directory, source.name + ".partiel")
        val callback = ListenerCallback(listener, 13)
        withContext(Dispatchers.IO, PartialFileWriter(partial, size, callback, null))
    }
}
