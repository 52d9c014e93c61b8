package uniffi.selsabex_pont

/**
 * Un fichier trouvé côté pont.
 */
data class Trouve (
    var id: kotlin.String, 
    var dossier: kotlin.String, 
    var nom: kotlin.String, 
    /**
     * Chemin dans l'archive.
     */
    var chemin: kotlin.String, 
    var estUnDossier: kotlin.Boolean, 
    var taille: kotlin.ULong, 
    var typeMime: kotlin.String, 
    var modifie: kotlin.String?
) {
    /**
     * Empty companion object allows extension functions on Trouve's companion.
     */
    companion object
}
