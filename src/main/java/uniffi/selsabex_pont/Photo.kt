package uniffi.selsabex_pont

/**
 * Une photo côté pont.
 */
data class Photo (
    var id: kotlin.String, 
    var dossier: kotlin.String, 
    var nom: kotlin.String, 
    @get:JvmName("getTaille") var taille: kotlin.ULong, 
    var typeMime: kotlin.String, 
    var date: kotlin.String?, 
    var vignette: kotlin.Boolean
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(id: String, dossier: String, nom: String, taille: Long, typeMime: String, date: String?, vignette: Boolean, marqueur: Nothing?) :
        this(id, dossier, nom, taille.toULong(), typeMime, date, vignette)

    /**
     * Empty companion object so extensions can be attached to Photo's companion.
     */
    companion object
}
