/*
 * Mutable record of an expected item: empreinte and nom strings plus an unsigned 64-bit taille;
 * data-class equality compares all three.
 */
package uniffi.selsabex_pont

data class Attendu(
    var empreinte: String,
    var taille: ULong,
    var nom: String,
) {
    companion object
}
