/*
 * Mutable record of four unsigned counters: jetons and lectures are 32-bit, blocs and
 * blocsPresents 64-bit.
 */
package uniffi.selsabex_pont

data class BilanFlux(
    var jetons: kotlin.UInt,
    var lectures: kotlin.UInt,
    var blocs: kotlin.ULong,
    var blocsPresents: kotlin.ULong,
) {
    companion object
}
