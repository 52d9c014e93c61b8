/*
 * JNA callback taking a handle, an input RustBuffer passed by value, an output Pointer and a
 * status.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfaceMagasinSecretMethod2 extends Callback {
    public void callback(long uniffiHandle, RustBuffer.ByValue val, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
