package uniffi.selsabex_pont

/**
 * Un élément de la corbeille : où il était (dossier, chemin) et quand il y est allé (jeteLe).
 */
data class Jete (
    var `id`: kotlin.String,
    var `dossier`: kotlin.String,
    var `nom`: kotlin.String,
    var `chemin`: kotlin.String,
    var `estUnDossier`: kotlin.Boolean,
    @get:JvmName("getTaille") var `taille`: kotlin.ULong,
    var `typeMime`: kotlin.String,
    var `jeteLe`: kotlin.String?
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(id: String, dossier: String, nom: String, chemin: String, estUnDossier: Boolean, taille: Long, typeMime: String, jeteLe: String?, marqueur: Nothing?) :
        this(id, dossier, nom, chemin, estUnDossier, taille.toULong(), typeMime, jeteLe)

    companion object
}
