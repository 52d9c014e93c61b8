/*
 * JNA callback taking a handle, a by-value input RustBuffer, an output Pointer and a
 * UniffiRustCallStatus.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfaceMagasinSecretMethod5 extends Callback {
    public void callback(long uniffiHandle, RustBuffer.ByValue val, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
