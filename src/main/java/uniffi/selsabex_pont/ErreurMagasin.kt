/*
 * Exception type whose only case, Refus, holds a code. Its companion lifts errors from Rust call
 * buffers.
 */
package uniffi.selsabex_pont

sealed class ErreurMagasin : kotlin.Exception() {
    
    class Refus(val `code`: kotlin.String) : ErreurMagasin() {
        override val message
            get() = "code=${ `code` }"
        
    }
    
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ErreurMagasin> {
        override fun lift(error_buf: RustBuffer.ByValue): ErreurMagasin = FfiConverterTypeErreurMagasin.INSTANCE.lift(error_buf)
    }
}
