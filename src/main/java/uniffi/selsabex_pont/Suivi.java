/*
 * Declares one callback, avance, taking two long counts, fait and total; envoyer,
 * envoyerSansInscrire and telecharger accept it.
 */
package uniffi.selsabex_pont;

public interface Suivi {
    void avance(long fait, long total);

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        
        
        static final Companion INSTANCE = new Companion();
    
        private Companion() {
        }
    
    }
}
