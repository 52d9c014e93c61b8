/*
 * JNA callback receiving a long callbackData and a by-value I8 result.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI8 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI8.UniffiByValue result);
}
