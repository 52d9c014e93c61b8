// Stand-in for a library's pair of callbacks around a run (q13 and k13 in the decompiled code; the
// library is not identified): x runs before the step k13, y after it, even when it fails.
package unnamed

class q13(@JvmField val x: (() -> Unit)?, @JvmField val y: (() -> Unit)?)

fun interface k13 {
    suspend fun a(worker: q13)
}
