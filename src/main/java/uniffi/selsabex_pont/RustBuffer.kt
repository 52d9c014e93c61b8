package uniffi.selsabex_pont

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

// This is a helper for safely working with byte buffers returned from the Rust code.
// A rust-owned buffer is represented by its capacity, its current length, and a
// pointer to the underlying data.

@Structure.FieldOrder("capacity", "len", "data")
@Suppress("KDocUnresolvedReference")
open class RustBuffer : Structure() {
    // Note:`capacity` and `len` are actually `ULong` values, but JVM only supports signed values.
    // When dealing with these fields, make sure to call `toULong()`.
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * ByValue is passed to native calls as a struct copy, while ByReference is passed as a
     * pointer.
     */
    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference
    /**
     * Copies only the fields, so both structs then point at the same native data.
     */
    @JvmName("setValue")
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    
    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue {
            val status = UniffiRustCallStatus()
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            val buffer = UniffiLib.ffi_selsabex_pont_rustbuffer_alloc(size.toLong(), status)
            // The status is checked before the buffer is used, so a failed call never returns a
            // buffer.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            if(buffer.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            return buffer
        }

        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue =
            RustBuffer.ByValue().also {
                // toLong keeps the bits, so a size above Long.MAX_VALUE is stored as a negative
                // number.
                it.capacity = capacity.toLong()
                it.len = len.toLong()
                it.data = data
            }

        internal fun free(buf: RustBuffer.ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.ffi_selsabex_pont_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer(): ByteBuffer? =
        this.data?.let {
            // The JNA buffer views native memory of len bytes, so it must not be read after free.
            val buf: ByteBuffer? = it.getByteBuffer(0, this.len)
            buf?.order(ByteOrder.BIG_ENDIAN)
            buf
        }

}
