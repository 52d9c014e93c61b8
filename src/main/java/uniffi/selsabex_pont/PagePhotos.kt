package uniffi.selsabex_pont

/**
 * Mutable fields: equality and hashCode follow the current values.
 */
data class PagePhotos (
    var `photos`: kotlin.collections.List<Photo>, 
    var `suite`: kotlin.String?, 
    var `dossiersLus`: kotlin.UInt, 
) {
    companion object
}
