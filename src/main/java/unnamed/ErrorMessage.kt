package unnamed

/**
 * An error as the app shows it: the bridge's code (MOT_DE_PASSE, SESSION, INTERNE...), a French
 * text a user can read, and an optional action.
 */
data class ErrorMessage(val code: String, val text: String, val action: String?)

/** The photo engine's name for the same error. */
typealias Erreur = ErrorMessage
