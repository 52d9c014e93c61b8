package unnamed

import uniffi.selsabex_pont.Selsabex

class ReleaseTentativesCoroutine(
    private val `$mode`: Byte,
    private val `$this_execute`: Selsabex,
) {
    /**
     * Modes 0, 1 and 2 each pick one call; any other value runs retirerCetAppareil and yields
     * Unit.
     */
    suspend fun invoke(): Any? {
        return when (`$mode`) {
            0.toByte() -> `$this_execute`.abandonnerLesTentatives()
            1.toByte() -> `$this_execute`.demarrer()
            2.toByte() -> `$this_execute`.joindreLeServeur()
            else -> {
                `$this_execute`.retirerCetAppareil()
                Unit
            }
        }
    }
}
