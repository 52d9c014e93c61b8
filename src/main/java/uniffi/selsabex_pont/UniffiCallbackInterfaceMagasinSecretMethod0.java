/*
 * JNA callback taking a long handle, an output RustBuffer and a UniffiRustCallStatus.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceMagasinSecretMethod0 extends Callback {
    public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
