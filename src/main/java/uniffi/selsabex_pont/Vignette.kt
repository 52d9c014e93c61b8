/*
 * Holds an id and optional bytes; generated equals compares octets by array reference.
 */
package uniffi.selsabex_pont

data class Vignette (
    var `id`: kotlin.String,
    var `octets`: kotlin.ByteArray?
) {
    companion object
}
