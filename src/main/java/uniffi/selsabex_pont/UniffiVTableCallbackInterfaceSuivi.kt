/*
 * Holds three callback slots as a JNA structure: uniffiFree and uniffiClone, then the single
 * avance method. UniffiByValue passes the table by value, and uniffiSetValue copies all three slot
 * references from another instance.
 */
package uniffi.selsabex_pont

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "avance")
internal open class UniffiVTableCallbackInterfaceSuivi(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var avance: UniffiCallbackInterfaceSuiviMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        avance: UniffiCallbackInterfaceSuiviMethod0? = null,
    ): UniffiVTableCallbackInterfaceSuivi(uniffiFree,uniffiClone,avance,), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSuivi) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        avance = other.avance
    }

}
