// Stand-in for the Android Keystore (a device feature): the "AndroidKeyStore" JCA provider, which
// Robolectric does not have. Keys are kept in this process's memory, never handed out as bytes to the
// app's files; AES keys are made by its KeyGenerator from a KeyGenParameterSpec, as on a phone. It
// serves only KeyStore and KeyGenerator "AES": SecretKeyFactory (KeyInfo) is absent, so the app reads
// its protection as software. Registered by installIfMissing() only where no "AndroidKeyStore" exists.
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "Android Keystore stand-in (process memory)") {
    init {
        put("KeyStore.AndroidKeyStore", Magasin::class.java.name)
        put("KeyGenerator.AES", Generateur::class.java.name)
    }

    private class Entree(val cle: SecretKey, val creee: Date)

    /** The keys, by alias, shared by every KeyStore instance of this provider. */
    class Magasin : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = cles[alias]?.cle

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

        override fun engineGetCertificate(alias: String): Certificate? = null

        override fun engineGetCreationDate(alias: String): Date? = cles[alias]?.creee

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            if (key !is SecretKey) throw java.security.KeyStoreException("seules les clés secrètes sont gardées")
            cles[alias] = Entree(key, Date())
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException("clé chiffrée")

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificats")

        override fun engineDeleteEntry(alias: String) {
            cles.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(cles.keys.toList())

        override fun engineContainsAlias(alias: String): Boolean = cles.containsKey(alias)

        override fun engineSize(): Int = cles.size

        override fun engineIsKeyEntry(alias: String): Boolean = cles.containsKey(alias)

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("le magasin Android ne s'exporte pas")

        override fun engineLoad(stream: InputStream?, password: CharArray?) {
            if (stream != null) throw UnsupportedOperationException("le magasin Android ne s'importe pas")
        }
    }

    /** Makes an AES key for a KeyGenParameterSpec and keeps it under the spec's alias. */
    class Generateur : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var aleas: SecureRandom = SecureRandom()

        override fun engineInit(random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("un KeyGenParameterSpec est nécessaire")

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("un KeyGenParameterSpec est nécessaire")
            if (random != null) aleas = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("un KeyGenParameterSpec est nécessaire")

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("générateur non initialisé")
            val taille = if (spec.keySize > 0) spec.keySize else 256
            val octets = ByteArray(taille / 8).also { aleas.nextBytes(it) }
            val cle = SecretKeySpec(octets, "AES")
            cles[spec.keystoreAlias] = Entree(cle, Date())
            return cle
        }
    }

    companion object {
        private val cles = ConcurrentHashMap<String, Entree>()

        /** Registers the stand-in, unless this platform already has an "AndroidKeyStore" provider. */
        @JvmStatic
        @Synchronized
        fun installIfMissing() {
            if (Security.getProvider("AndroidKeyStore") == null) {
                Security.addProvider(AndroidKeyStoreStandIn())
            }
        }
    }
}
