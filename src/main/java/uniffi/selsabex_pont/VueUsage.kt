package uniffi.selsabex_pont

/**
 * All counters are unsigned, so negative values cannot be stored.
 */
data class VueUsage (
    var `quota`: ULong, 
    var `occupe`: ULong, 
    var `corbeille`: ULong, 
    var `fichiers`: ULong, 
    var `fichiersMax`: ULong, 
    var `listeAttente`: kotlin.Boolean
) {
    
    
    /**
     * The empty companion object gives extension functions a VueUsage receiver.
     */
    companion object
}
