/*
 * JNA callback receiving a long callbackData and a by-value I16 result.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI16.UniffiByValue result);
}
