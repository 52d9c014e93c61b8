/*
 * JNA callback: a long handle, an output RustBuffer and a UniffiRustCallStatus, no input.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceMagasinSecretMethod4 extends Callback {
    public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
