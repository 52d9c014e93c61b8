/*
 * Mutable configuration: a required version string and an optional urlLocale, which may be null.
 */
package uniffi.selsabex_pont

data class ConfigPont(
    var version: kotlin.String,
    var urlLocale: kotlin.String?,
) {
    companion object
}
