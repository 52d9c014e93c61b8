/*
 * Holds a counted reference to a native read stream and forwards each method across the boundary.
 * Every method goes through callWithHandle, which raises callCounter for the call, gives the
 * native function a freshly cloned handle, checks the returned status and lifts the result.
 * callCounter starts at 1 for the owner. destroy or close drops that share once, and whichever
 * decrement reaches zero runs the cleanable that frees the native object. lire is suspending: the
 * counted call only creates a native future, which uniffiRustCallAsync then polls.
 */
package uniffi.selsabex_pont

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Un flux de lecture sur un fichier du coffre, ouvert par Selsabex.ouvrirFlux : lire en donne une
 * plage, en ne demandant au serveur que les blocs qu'il faut.
 */
open class Flux : Disposable, AutoCloseable, FluxInterface {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers a UniffiCleanAction that holds only the handle value; the cleanable it returns
        // is what destroy and callWithHandle run once callCounter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /** An object with no counterpart on the other side: handle 0, nothing to free. */
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1, the owner's share, and each callWithHandle adds 1 while it runs; zero means the
     * native object has been freed and any further call throws.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // compareAndSet lets only the first destroy drop the owner's share; with one call in
        // flight the counter goes from 2 to 1 here, and that call's finally brings it to 0 and
        // cleans.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Increments only from a live count that is not saturated; if another thread changes the
        // counter between get and compareAndSet, the loop reads it again.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a clone of the handle, not the stored one; if cloning throws, as for
            // a NoHandle object, the finally still takes the count back down.
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * A nested class, not inner, so the action carries the handle value and no reference to the
     * Flux.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_free_flux(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * Each call asks the native side for another handle to the same object; handle 0 is rejected
     * before any native call.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_selsabex_pont_fn_clone_flux(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    /**
     * True as soon as destroy or close has run, even if a call still in progress keeps the native
     * object alive.
     */
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /** Type MIME du fichier. */
    override fun typeMime(): String {
        return FfiConverterString.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_flux_type_mime(it, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }

    /** Taille du fichier en clair, en octets. */
    override fun taille(): Long {
        return callWithHandle {
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_selsabex_pont_fn_method_flux_taille(it, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            result
        }
    }

    /** Lire au plus `nombre` octets à partir de `decalage` ; vide au-delà de la fin. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)
    override suspend fun lire(decalage: Long, nombre: Int): ByteArray {
        // Only the creation of the native future is counted, so callWithHandle releases its count
        // before polling starts; an error status is lifted through ErreurPont.ErrorHandler.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_flux_lire(it, decalage, nombre)
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            ErreurPont.ErrorHandler,
        )
    }

    /** Ce que le flux a fait : lectures, blocs du fichier et blocs déjà reçus. */
    override fun bilan(): BilanFlux {
        return FfiConverterTypeBilanFlux.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_flux_bilan(it, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }

    /** Fermer le flux : les blocs gardés sont oubliés. */
    override fun fermer() {
        // Calls the native close method only; the counter and cleanable are untouched, so the
        // handle still needs destroy or close to be freed.
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_flux_fermer(it, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    companion object
}
