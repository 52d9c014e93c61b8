package uniffi.selsabex_pont

/**
 * Mutable fields: equality and hashCode follow the current values.
 */
data class PagePhotos (
    var `photos`: kotlin.collections.List<Photo>, 
    var `suite`: kotlin.String?, 
    @get:JvmName("getDossiersLus") var `dossiersLus`: kotlin.UInt, 
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(photos: List<Photo>, suite: String?, dossiersLus: Int, marqueur: Nothing?) : this(photos, suite, dossiersLus.toUInt())

    companion object
}
