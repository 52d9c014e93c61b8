/*
 * Lists every startup outcome as a closed set. Inscription, Retire and Inconnu carry no data,
 * while the other cases carry a Copie, an address, or a code and text.
 */
package uniffi.selsabex_pont

sealed class Demarrage {
    object Inscription : Demarrage()

    data class Coffre(
        val copie: Copie?,
    ) : Demarrage() {
        companion object
    }

    data class MotDePasse(
        val adresse: String?,
    ) : Demarrage() {
        companion object
    }

    object Retire : Demarrage()

    object Inconnu : Demarrage()

    data class HorsLigne(
        val code: String,
        val texte: String,
    ) : Demarrage() {
        companion object
    }

    /**
     * Differs from HorsLigne only by the nullable action field.
     */
    data class Erreur(
        val code: String,
        val texte: String,
        val action: String?,
    ) : Demarrage() {
        companion object
    }

    companion object
}
