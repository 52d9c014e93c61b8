package unnamed

/**
 * The account's state on this phone, as the root screen shows it. Set by SelsabexRepository from
 * the bridge's Demarrage and errors.
 */
sealed class UiState {
    /** The bridge has not answered yet. */
    data object Idle : UiState()

    /** No account on this phone: the sign-up screen. */
    data object Inscription : UiState()

    /** The vault is open. */
    data object Coffre : UiState()

    /** The password must be typed again for the account at [adresse]. */
    data class MotDePasse(val adresse: String?) : UiState()

    /** The account removed this device. */
    data object Retire : UiState()

    /** The server no longer knows the account. */
    data object Inconnu : UiState()

    /** The server can't be reached. */
    data class HorsLigne(val code: String, val texte: String) : UiState()

    data class Erreur(val code: String, val texte: String, val action: String?) : UiState()
}
