package uniffi.selsabex_pont

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

// This class works with a Rust struct through an opaque handle
// to the live Rust struct on the other side of the FFI.
//
// Each instance holds an opaque handle to the underlying Rust struct.
// Method calls need to read this handle from the object's state and pass it in to
// the Rust FFI.

open class SuiviImpl : Disposable, AutoCloseable, Suivi
 {

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers the free, so the handle is released even if destroy() is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 marks a fake object. uniffiCloneHandle throws for it, and the clean action
        // skips it.
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1, which counts the object's own reference. destroy() drops that reference, so the
    // handle is freed only when the last in-flight call ends.
    private val callCounter = AtomicLong(1)

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_selsabex_pont_fn_clone_suivi(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    open override fun destroy() {
        // compareAndSet lets repeated destroy() or close() calls drop the reference only once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    
    @Synchronized
    override fun close() {
        this.destroy()
    }
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            // Zero means the handle is already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE, so the counter never wraps to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the native handle being freed concurrently.
        try {
            // Each call gets a cloned handle, so the native side can consume it while this object
            // keeps its own handle.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_free_suivi(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    override fun `avance`(`fait`: Long, `total`: Long)
        = callWithHandle {
    val status = UniffiRustCallStatus()
    // fait and total already carry the raw bits of the unsigned counts.
    UniffiLib.uniffi_selsabex_pont_fn_method_suivi_avance(it, `fait`,`total`,status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
}

    companion object
    
}
