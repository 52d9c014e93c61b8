// Stands in for compose-foundation's text-drag gesture pieces that FileImportCoroutine kind 1
// launches: the pointer input scope (ComposeHost), the drag observer (HostOptions) and the two
// detectors on it (HostCoroutine kind 1: before the drag, kind 2: the drag). The phone has no
// pointer: a detector is whatever its host runs.
package unnamed

import kotlin.coroutines.Continuation

interface HostOptions

interface ComposeHost {
    suspend fun detect(kind: Byte, observer: HostOptions)
}

class HostCoroutine(
    private val host: ComposeHost, private val observer: HostOptions, completion: Continuation<Any?>?, private val kind: Byte,
) : LancementUnique(completion) {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = HostCoroutine(host, observer, completion, kind)

    override suspend fun corps() = host.detect(kind, observer)
}
