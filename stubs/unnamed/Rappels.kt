// Stand-in for a library's pair of callbacks around a run (the library is not identified): before
// runs before the step AroundStep, after after it, even when it fails.
package unnamed

class AroundCallbacks(@JvmField val before: (() -> Unit)?, @JvmField val after: (() -> Unit)?)

fun interface AroundStep {
    suspend fun run(worker: AroundCallbacks)
}
