/*
 * Checked exception that carries only a message.
 */
package uniffi.selsabex_pont;

public final class InternalException extends Exception {
    public static final int $stable = 8;

    public InternalException(String message) {
        super(message);
    }
}
