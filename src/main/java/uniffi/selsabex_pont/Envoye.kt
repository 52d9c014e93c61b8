/*
 * A mutable value holding a nom and an optional empreinte, compared by value.
 */
package uniffi.selsabex_pont

data class Envoye (
    var `nom`: kotlin.String,
    var `empreinte`: kotlin.String?
) {
    companion object
}
