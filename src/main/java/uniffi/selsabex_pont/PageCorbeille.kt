package uniffi.selsabex_pont

/**
 * Fields are var; mutating an instance kept in a hash set breaks lookup.
 */
data class PageCorbeille (
    var `elements`: kotlin.collections.List<Jete>, 
    var `suite`: kotlin.String?, 
    @get:JvmName("getDossiersLus") var `dossiersLus`: kotlin.UInt, 
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(elements: List<Jete>, suite: String?, dossiersLus: Int, marqueur: Nothing?) : this(elements, suite, dossiersLus.toUInt())

    companion object
}
