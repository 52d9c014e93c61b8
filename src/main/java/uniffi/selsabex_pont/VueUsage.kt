package uniffi.selsabex_pont

/**
 * All counters are unsigned, so negative values cannot be stored.
 */
data class VueUsage (
    @get:JvmName("getQuota") var `quota`: ULong, 
    @get:JvmName("getOccupe") var `occupe`: ULong, 
    @get:JvmName("getCorbeille") var `corbeille`: ULong, 
    @get:JvmName("getFichiers") var `fichiers`: ULong, 
    @get:JvmName("getFichiersMax") var `fichiersMax`: ULong, 
    var `listeAttente`: kotlin.Boolean
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(quota: Long, occupe: Long, corbeille: Long, fichiers: Long, fichiersMax: Long, listeAttente: Boolean, marqueur: Nothing?) :
        this(quota.toULong(), occupe.toULong(), corbeille.toULong(), fichiers.toULong(), fichiersMax.toULong(), listeAttente)

    /**
     * The empty companion object gives extension functions a VueUsage receiver.
     */
    companion object
}
