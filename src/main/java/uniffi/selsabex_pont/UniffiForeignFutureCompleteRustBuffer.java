/*
 * JNA callback receiving a long callbackData and a by-value RustBuffer result structure.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultRustBuffer.UniffiByValue result);
}
