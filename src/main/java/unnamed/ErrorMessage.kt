package unnamed

/**
 * An error as the app shows it: the bridge's code (MOT_DE_PASSE, SESSION, INTERNE...), a French
 * text a user can read, and an optional action.
 */
data class ErrorMessage(@JvmField val code: String, @JvmField val text: String, @JvmField val action: String?) {
    /** The text, as the job helpers name it. */
    val message: String get() = text
}

/** The photo engine's name for the same error. */
typealias Erreur = ErrorMessage
