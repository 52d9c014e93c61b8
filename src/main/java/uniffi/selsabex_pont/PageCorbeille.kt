package uniffi.selsabex_pont

/**
 * Fields are var; mutating an instance kept in a hash set breaks lookup.
 */
data class PageCorbeille (
    var `elements`: kotlin.collections.List<Jete>, 
    var `suite`: kotlin.String?, 
    var `dossiersLus`: kotlin.UInt, 
) {
    companion object
}
