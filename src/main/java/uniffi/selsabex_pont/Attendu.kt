package uniffi.selsabex_pont

/**
 * Fields are mutable; taille is unsigned, so never negative.
 */
data class Attendu(
    var nom: String,
    var taille: ULong,
    var empreinte: String,
) {
    companion object
}
