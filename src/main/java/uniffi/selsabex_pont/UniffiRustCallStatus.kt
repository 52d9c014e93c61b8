/*
 * Mirrors a native call-status record for JNA: the field order fixes the memory layout, code
 * values 0, 1 and 2 are read as success, error and panic, and create builds a by-value copy with
 * both fields set.
 */
package uniffi.selsabex_pont

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField
    var code: Byte = 0

    @JvmField
    var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    fun isSuccess(): Boolean {
        return code == 0.toByte()
    }

    fun isError(): Boolean {
        return code == 1.toByte()
    }

    fun isPanic(): Boolean {
        return code == 2.toByte()
    }

    companion object {
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            return UniffiRustCallStatus.ByValue().apply {
                this.code = code
                this.error_buf = errorBuf
            }
        }
    }

    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}
