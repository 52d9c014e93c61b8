/*
 * JNA callback that takes a long handle and returns a long.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    public long callback(long uniffiHandle) throws InternalException;
}
