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
    @get:JvmName("getDossiersLus") var dossiersLus: kotlin.UInt
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(trouves: List<Trouve>, suite: String?, dossiersLus: Int, marqueur: Nothing?) : this(trouves, suite, dossiersLus.toUInt())


    /**
     * Empty companion object so extension functions can be declared on PageRecherche's companion.
     */
    companion object
}
