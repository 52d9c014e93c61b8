package unnamed;

/**
 * Wraps an exception that a coroutine dispatcher threw while dispatching.
 */
public final class DispatchException extends Exception {

    /**
     * Kept in its own field and returned by getCause.
     */
    public final Throwable cause;

    /**
     * Creates DispatchException
     *
     * @param cause      original exception
     * @param dispatcher failed dispatcher
     * @param context    coroutine context
     */
    public DispatchException(Throwable cause, kotlinx.coroutines.CoroutineDispatcher dispatcher, kotlin.coroutines.CoroutineContext context) {
        // The message embeds the dispatcher and the context through their toString.
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }

}
