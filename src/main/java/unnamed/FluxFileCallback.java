/*
 * Serves a file descriptor's size, reads and release from a Flux stream through Android's proxy
 * file descriptor callbacks. onRead blocks the calling thread on a coroutine that reads into the
 * given array. onRelease closes the stream and lowers a shared open counter.
 */
package unnamed;

import android.os.ProxyFileDescriptorCallback;
import android.system.ErrnoException;
import android.system.OsConstants;

import cloud.selsabex.app.Fournisseur;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import uniffi.selsabex_pont.ErreurPont;
import uniffi.selsabex_pont.Flux;

public final class FluxFileCallback extends ProxyFileDescriptorCallback {
   public final Flux flux;

   public FluxFileCallback(Flux flux) {
      super();
      this.flux = flux;
   }

   @Override
   public final long onGetSize() {
      return this.flux.taille();
   }

   @Override
   public final int onRead(long offset, int size, byte[] data) throws ErrnoException {
      Ref.IntRef bytesRead = new Ref.IntRef();

      try {
         // Lets javac accept catching the checked ErreurPont thrown from the Kotlin call below.
         if (false) {
            throw (ErreurPont) null;
         }
         BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new FluxReadCoroutine(bytesRead, size, this, offset, data));
      } catch (ErreurPont | InterruptedException error) {
         if (bytesRead.element == 0) {
            throw new ErrnoException("lecture", OsConstants.EIO);
         }
      }

      return bytesRead.element;
   }

   @Override
   public final void onRelease() {
      this.flux.fermer();
      this.flux.close();
      Fournisseur.openCount.decrementAndGet();
   }
}
