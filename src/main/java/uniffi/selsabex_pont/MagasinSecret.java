/*
 * Declares operations that exchange byte arrays, plus protection, which returns a String. effacer,
 * ecrireEtat, ecrireTemoin and lire may throw ErreurMagasin.Refus, while ecrire, lireEtat and
 * lireTemoin declare nothing. lire alone also declares the IOException, KeyStore and certificate
 * exceptions, so its callers must handle all of them.
 */
package uniffi.selsabex_pont;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public interface MagasinSecret {
    void ecrire(byte[] val);
    void effacer() throws ErreurMagasin.Refus;
    void ecrireEtat(byte[] val) throws ErreurMagasin.Refus;
    void ecrireTemoin(byte[] val) throws ErreurMagasin.Refus;
    byte[] lire() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, ErreurMagasin.Refus;
    byte[] lireEtat();
    byte[] lireTemoin();
    String protection();

    Companion COMPANION = Companion.INSTANCE;

    /**
     * Empty holder whose private constructor makes INSTANCE its only value.
     */
    final class Companion {
        
        
        static final Companion INSTANCE = new Companion();
    
        private Companion() {
        }
    
    }
}
