package uniffi.selsabex_pont

/**
 * Une photo côté pont.
 */
data class Photo (
    var id: kotlin.String, 
    var dossier: kotlin.String, 
    var nom: kotlin.String, 
    var taille: kotlin.ULong, 
    var typeMime: kotlin.String, 
    var date: kotlin.String?, 
    var vignette: kotlin.Boolean
) {
    /**
     * Empty companion object so extensions can be attached to Photo's companion.
     */
    companion object
}
