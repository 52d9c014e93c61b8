/*
 * A mutable value pairing an id with a nom, where equality compares both fields.
 */
package uniffi.selsabex_pont

data class ElementDossier (
    var `id`: kotlin.String,
    var `nom`: kotlin.String
) {
    companion object
}
