package uniffi.selsabex_pont

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class MagasinSecretImpl: Disposable, AutoCloseable, MagasinSecret
{

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The returned cleanable is what destroy() and callWithHandle invoke to free the handle
        // once the counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Instantiates an object without a Rust handle: nothing is freed when it is cleaned,
     * and any call that needs the handle fails.
     *
     * @param noHandle A special parameter to differentiate this constructor from other constructors.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 to count the object's own reference; destroy() drops it, and each call holds one
    // more while it runs.
    private val callCounter = AtomicLong(1)

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_selsabex_pont_fn_clone_magasinsecret(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Drops the initial reference; the handle is freed once no call is in progress.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the counter is above zero here and that call's
                // finally block frees the handle instead.
                cleanable?.clean()
            }
        }
    }

    // Repeated close() calls are harmless because destroy() acts only on its first call.
    @Synchronized
    public override fun close() {
        destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses rather than letting c + 1 wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // uniffiCloneHandle throws on a NoHandle object; the throw happens inside the try, so
            // the finally still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Frees the Rust handle when the object is cleaned.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_free_magasinsecret(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // True right after destroy(), even while an earlier call still holds the handle.
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()


        @Throws(ErreurMagasin::class)override fun `ecrire`(`n`: ByteArray)
        
    {
            callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_ecrire(it, FfiConverterByteArray.lower(`n`),_status)
    uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, _status)
}
    }
    
        @Throws(ErreurMagasin::class)override fun `ecrireEtat`(`n`: ByteArray)
        
    {
            callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_ecrire_etat(it, FfiConverterByteArray.lower(`n`),_status)
    uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, _status)
}
    }
    
        @Throws(ErreurMagasin::class)override fun `ecrireTemoin`(`n`: ByteArray)
        
    {
            callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_ecrire_temoin(it, FfiConverterByteArray.lower(`n`),_status)
    uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, _status)
}
    }
    
        @Throws(ErreurMagasin::class)override fun `effacer`()
        
    {
            callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_effacer(it, _status)
    uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, _status)
}
    }
    
        @Throws(ErreurMagasin::class)override fun `lire`(): ByteArray? {
            // lift turns the raw buffer into null when Rust returned no value.
            return FfiConverterOptionalByteArray.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_lire(it, _status)
    uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, _status)
    _value
})
    }
    
        // Rust errors here go to the null handler, not ErreurMagasin, so this method declares no
        // checked error.
        override fun `lireEtat`(): ByteArray? {
            return FfiConverterOptionalByteArray.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_lire_etat(it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
})
    }
    
        override fun `lireTemoin`(): ByteArray? {
            return FfiConverterOptionalByteArray.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_lire_temoin(it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
})
    }
    
        override fun `protection`(): String {
            return FfiConverterString.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_selsabex_pont_fn_method_magasinsecret_protection(it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
})
    }
    
    

    public companion object
}
