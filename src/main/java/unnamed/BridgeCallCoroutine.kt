/*
 * Runs one Selsabex call chosen by mode: 0, 1 and 2 each map to their own call, and any other byte
 * runs retirerCetAppareil and returns Unit.
 */
package unnamed

import uniffi.selsabex_pont.Selsabex

class BridgeCallCoroutine(
    private val mode: Byte,
    private val selsabex: Selsabex,
) {
    suspend fun invoke(): Any? {
        return when (mode) {
            0.toByte() -> selsabex.abandonnerLesTentatives()
            1.toByte() -> selsabex.demarrer()
            2.toByte() -> selsabex.joindreLeServeur()
            else -> {
                selsabex.retirerCetAppareil()
                Unit
            }
        }
    }
}
