/*
 * register pairs an object with a cleanup task and returns a Cleanable whose clean lets the caller
 * trigger that task directly.
 */
package uniffi.selsabex_pont;

public interface UniffiCleaner {
    public Cleanable register(Object value, Runnable cleanUpTask);

    public interface Cleanable {
        public void clean();
    }

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        
        
        static final Companion INSTANCE = new Companion();
    
        private Companion() {
        }
    
    }
}
