/*
 * JNA callback that takes a long handle and returns nothing.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    public void callback(long uniffiHandle);
}
