/*
 * Mutable record that stores the dossiers and fichiers lists as given, without copying them.
 */
package uniffi.selsabex_pont

data class VueDossier (
    var `id`: kotlin.String,
    var `nom`: kotlin.String?,
    var `parent`: kotlin.String?,
    var `dossiers`: List<ElementDossier>,
    var `fichiers`: List<ElementFichier>,
    var `lectureSeule`: kotlin.String?
) {
    companion object
}
