/*
 * Describes a table of ten callback slots that JNA lays out as a native structure, so native code
 * can call back into Kotlin through it. The first two slots take uniffiFree and uniffiClone
 * handlers, and the other eight each take one typed method callback. Every slot is nullable and
 * defaults to null, so a table built with no arguments has all ten empty. UniffiByValue has the
 * same layout but is passed by value rather than by pointer. uniffiSetValue fills one table from
 * another.
 */
package uniffi.selsabex_pont

import com.sun.jna.Structure

/**
 * This list, not the order of the Kotlin properties, sets the native field order, so a slot added
 * or moved here must match the layout the native side reads.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "protection", "lire", "ecrire", "effacer", "lireEtat", "ecrireEtat", "lireTemoin", "ecrireTemoin")
internal open class UniffiVTableCallbackInterfaceMagasinSecret(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var protection: UniffiCallbackInterfaceMagasinSecretMethod0? = null,
    @JvmField internal var lire: UniffiCallbackInterfaceMagasinSecretMethod1? = null,
    @JvmField internal var ecrire: UniffiCallbackInterfaceMagasinSecretMethod2? = null,
    @JvmField internal var effacer: UniffiCallbackInterfaceMagasinSecretMethod3? = null,
    @JvmField internal var lireEtat: UniffiCallbackInterfaceMagasinSecretMethod4? = null,
    @JvmField internal var ecrireEtat: UniffiCallbackInterfaceMagasinSecretMethod5? = null,
    @JvmField internal var lireTemoin: UniffiCallbackInterfaceMagasinSecretMethod6? = null,
    @JvmField internal var ecrireTemoin: UniffiCallbackInterfaceMagasinSecretMethod7? = null,
) : Structure() {
    /**
     * Forwards each argument to the parent constructor in the same order, and adds only the
     * Structure.ByValue marker, which makes JNA copy the whole struct into a call instead of
     * passing a pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        protection: UniffiCallbackInterfaceMagasinSecretMethod0? = null,
        lire: UniffiCallbackInterfaceMagasinSecretMethod1? = null,
        ecrire: UniffiCallbackInterfaceMagasinSecretMethod2? = null,
        effacer: UniffiCallbackInterfaceMagasinSecretMethod3? = null,
        lireEtat: UniffiCallbackInterfaceMagasinSecretMethod4? = null,
        ecrireEtat: UniffiCallbackInterfaceMagasinSecretMethod5? = null,
        lireTemoin: UniffiCallbackInterfaceMagasinSecretMethod6? = null,
        ecrireTemoin: UniffiCallbackInterfaceMagasinSecretMethod7? = null,
    ): UniffiVTableCallbackInterfaceMagasinSecret(uniffiFree,uniffiClone,protection,lire,ecrire,effacer,lireEtat,ecrireEtat,lireTemoin,ecrireTemoin,), Structure.ByValue

    /**
     * Assigns all ten slots from other, so this table then refers to the same callback objects as
     * other.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceMagasinSecret) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        protection = other.protection
        lire = other.lire
        ecrire = other.ecrire
        effacer = other.effacer
        lireEtat = other.lireEtat
        ecrireEtat = other.ecrireEtat
        lireTemoin = other.lireTemoin
        ecrireTemoin = other.ecrireTemoin
    }

}
