/*
 * JNA callback receiving a long callbackData and a by-value F32 result.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultF32.UniffiByValue result);
}
