/*
 * JNA callback invoked with one long handle, returning nothing.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureDroppedCallback extends Callback {
    public void callback(long handle);
}
