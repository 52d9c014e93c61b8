/*
 * Fills bytes from callback.flux starting at offset, keeping the count in the shared totalRead so
 * the caller can tell how much arrived if the stream ends early.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FluxReadCoroutine(
    private val totalRead: Ref.IntRef,
    private val length: Int,
    private val callback: FluxFileCallback,
    private val offset: Long,
    private val bytes: ByteArray,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads until the requested length is filled or the stream returns an empty chunk
        while (totalRead.element < length) {
            val lu = callback.flux.lire(offset + totalRead.element, length - totalRead.element)
            if (lu.isEmpty()) break
            // After 4096 bytes, the next chunk is requested from offset + 4096 and copied to index
            // 4096.
            System.arraycopy(lu, 0, bytes, totalRead.element, lu.size)
            totalRead.element += lu.size
        }
    }
}
