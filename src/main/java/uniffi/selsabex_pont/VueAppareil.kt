/*
 * Mutable record of eight properties, four of them nullable; inscritLe and vuLe stay as plain
 * strings.
 */
package uniffi.selsabex_pont

data class VueAppareil (
    var `aid`: kotlin.String,
    var `plateforme`: kotlin.String,
    var `nom`: kotlin.String?,
    var `protection`: kotlin.String?,
    var `modele`: kotlin.String?,
    var `inscritLe`: kotlin.String,
    var `vuLe`: kotlin.String?,
    var `courant`: kotlin.Boolean
) {
    companion object
}
