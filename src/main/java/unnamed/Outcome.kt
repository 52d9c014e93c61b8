package unnamed

/** The result of a bridge call made through SelsabexRepository.call. */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()

    data class Failure(val error: ErrorMessage) : Outcome<Nothing>()
}
