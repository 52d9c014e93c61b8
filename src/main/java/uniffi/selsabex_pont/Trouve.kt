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
    @get:JvmName("getTaille") var taille: kotlin.ULong, 
    var typeMime: kotlin.String, 
    var modifie: kotlin.String?
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(id: String, dossier: String, nom: String, chemin: String, estUnDossier: Boolean, taille: Long, typeMime: String, modifie: String?, marqueur: Nothing?) :
        this(id, dossier, nom, chemin, estUnDossier, taille.toULong(), typeMime, modifie)

    /**
     * Empty companion object allows extension functions on Trouve's companion.
     */
    companion object
}
