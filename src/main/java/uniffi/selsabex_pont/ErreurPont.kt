/*
 * Exception type whose only case, Echec, carries a code, a texte and an optional action. Its
 * companion lifts these errors from Rust call error buffers.
 */
package uniffi.selsabex_pont

sealed class ErreurPont: kotlin.Exception() {
    
    class Echec(
        val `code`: kotlin.String, 
        val `texte`: kotlin.String, 
        val `action`: kotlin.String?
    ) : ErreurPont() {
        /**
         * A null action prints as action=null.
         */
        override val message
            get() = "code=${ `code` }, texte=${ `texte` }, action=${ `action` }"
        
    }
    
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ErreurPont> {
        override fun lift(error_buf: RustBuffer.ByValue): ErreurPont = FfiConverterTypeErreurPont.INSTANCE.lift(error_buf)
    }
}
