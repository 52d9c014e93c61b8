package uniffi.selsabex_pont

/**
 * taille is a ULong; toLong() turns values above Long.MAX_VALUE negative.
 */
data class ElementFichier (
    var `id`: kotlin.String,
    var `nom`: kotlin.String,
    @get:JvmName("getTaille") var `taille`: kotlin.ULong,
    var `typeMime`: kotlin.String,
    var `modifie`: kotlin.String?,
    var `cree`: kotlin.String?,
    var `vignette`: kotlin.Boolean
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(id: String, nom: String, taille: Long, typeMime: String, modifie: String?, cree: String?, vignette: Boolean, marqueur: Nothing?) :
        this(id, nom, taille.toULong(), typeMime, modifie, cree, vignette)

    companion object
}
