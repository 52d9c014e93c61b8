/*
 * Mutable record holding a required string field le and an optional pays string that may be null.
 */
package uniffi.selsabex_pont

data class Copie(
    var le: kotlin.String,
    var pays: kotlin.String?,
) {
    companion object
}
