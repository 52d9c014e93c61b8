package unnamed

/** The result of a bridge call made through SelsabexRepository.call. */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>() {
        val valeur: T get() = value
        val results: T get() = value
    }

    data class Failure(val error: ErrorMessage) : Outcome<Nothing>() {
        val erreur: ErrorMessage get() = error
    }
}

/** The photo engine's names for the same result. */
typealias Resultat<T> = Outcome<T>
typealias Succes<T> = Outcome.Success<T>
typealias Echec = Outcome.Failure
