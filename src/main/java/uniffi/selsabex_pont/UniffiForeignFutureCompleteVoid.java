/*
 * JNA callback receiving a long callbackData and a by-value Void result.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultVoid.UniffiByValue result);
}
