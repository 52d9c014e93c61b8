/*
 * Declares a readable stream object: it reports a MIME type and a total size, reads byte ranges
 * asynchronously, gives a summary and is closed with fermer.
 */
package uniffi.selsabex_pont;

import kotlin.coroutines.Continuation;

public interface FluxInterface {
    Companion COMPANION = Companion.INSTANCE;

    String typeMime();

    long taille();

    /**
     * lire takes a Continuation, following Kotlin's coroutine convention, so its Object result is
     * either the value or a suspension marker.
     */
    Object lire(long decalage, int nombre, Continuation continuation);

    BilanFlux bilan();

    void fermer();

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
