/*
 * JNA callback taking a long handle, an output Pointer and a UniffiRustCallStatus, no input.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfaceMagasinSecretMethod3 extends Callback {
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
