/*
 * JNA callback carrying the fait and total longs of Suivi.avance, plus a handle, an output Pointer
 * and a status.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfaceSuiviMethod0 extends Callback {
    public void callback(long uniffiHandle, long fait, long total, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);   
}
