package uniffi.selsabex_pont

/**
 * Un lot de résultats + le moyen d'appeler la suite.
 */
data class PageRecherche (
    var trouves: List<Trouve>, 
    var suite: kotlin.String?, 
    /**
     * Combien de dossiers ont été lus pour produire ce lot.
     */
    var dossiersLus: kotlin.UInt
) {
    /**
     * Empty companion object so extension functions can be declared on PageRecherche's companion.
     */
    companion object
}
