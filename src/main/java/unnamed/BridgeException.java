package unnamed;

/**
 * The ErrorInfo is kept in its own field. getCause() does not return it and stays null.
 */
public final class BridgeException extends RuntimeException {
   public final ErrorInfo cause;

   public BridgeException(ErrorInfo cause, String message) {
      super(message);
      this.cause = cause;
   }
}
