package uniffi.selsabex_pont

/**
 * Fields are var, so mutating one changes equals and hashCode.
 */
data class Mesure (
    var `empreinte`: kotlin.String, 
    var `taille`: kotlin.ULong, 
) {
    companion object
}
