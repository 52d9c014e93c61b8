/*
 * Stateless singleton: the private constructor leaves INSTANCE as its only value.
 */
package uniffi.selsabex_pont;

public final class NoHandle {
    
    
    public static final int $stable = 0;
    public static final NoHandle INSTANCE = new NoHandle();
    
    private NoHandle() {
    }
}
