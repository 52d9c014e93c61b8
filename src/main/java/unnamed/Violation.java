package unnamed;

/**
 * The Fragment is kept in its own field. getCause() does not return it and stays null.
 */
public final class Violation extends RuntimeException {
   public final Fragment fragment;

   public Violation(Fragment fragment, String message) {
      super(message);
      this.fragment = fragment;
   }
}
