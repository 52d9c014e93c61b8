package uniffi.selsabex_pont

/**
 * taille is a ULong; toLong() turns values above Long.MAX_VALUE negative.
 */
data class ElementFichier (
    var `id`: kotlin.String,
    var `nom`: kotlin.String,
    var `taille`: kotlin.ULong,
    var `typeMime`: kotlin.String,
    var `modifie`: kotlin.String?,
    var `cree`: kotlin.String?,
    var `vignette`: kotlin.Boolean
) {
    companion object
}
