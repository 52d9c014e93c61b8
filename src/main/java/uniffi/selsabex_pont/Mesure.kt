package uniffi.selsabex_pont

/**
 * Fields are var, so mutating one changes equals and hashCode.
 */
data class Mesure (
    var `empreinte`: kotlin.String, 
    @get:JvmName("getTaille") var `taille`: kotlin.ULong, 
) {
    /** The form the Java converters call: unsigned fields as their raw bits, then an unused marker. */
    constructor(empreinte: String, taille: Long, marqueur: Nothing?) : this(empreinte, taille.toULong())

    companion object
}
