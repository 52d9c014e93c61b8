/*
 * Lets native code report progress to a Java Suivi object. When the class initializes, a static
 * vtable of free, clone and avance callbacks is built, and register sends it to the native
 * library. avance resolves its handle through FfiConverterTypeSuivi's handle map and forwards the
 * two counters. Any Exception becomes status code 2 with its described text, since there is no
 * typed error branch.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Pointer;

import org.jetbrains.annotations.NotNull;

import unnamed.Assert;

public final class uniffiCallbackInterfaceSuivi {
   public static final int $stable = 0;
   @NotNull
   public static final uniffiCallbackInterfaceSuivi INSTANCE = new uniffiCallbackInterfaceSuivi();
   /**
    * Shared by all callers; setVtable replaces it for everyone, and native code sees a table only
    * through register.
    */
   @NotNull
   private static UniffiVTableCallbackInterfaceSuivi.UniffiByValue vtable;

   private uniffiCallbackInterfaceSuivi () {
   }

   @NotNull
   public final UniffiVTableCallbackInterfaceSuivi.UniffiByValue getVtable() {
      return vtable;
   }

   public final void register(final UniffiLib lib) {
      lib.uniffi_selsabex_pont_fn_init_callback_vtable_suivi(this.vtable);
   }

   public final void setVtable(final UniffiVTableCallbackInterfaceSuivi.UniffiByValue vtable) {
      this.vtable = vtable;
   }

   static {
      // Three slots in constructor order: free, clone, then avance as Method0.
      vtable = new UniffiVTableCallbackInterfaceSuivi.UniffiByValue(
         uniffiCallbackInterfaceSuivi.uniffiFree.INSTANCE, uniffiCallbackInterfaceSuivi.uniffiClone.INSTANCE, uniffiCallbackInterfaceSuivi.avance.INSTANCE
      );
   }

   public static final class avance implements UniffiCallbackInterfaceSuiviMethod0 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceSuivi.avance INSTANCE = new uniffiCallbackInterfaceSuivi.avance();

      private avance() {
      }

      @Override
      public void callback(long uniffiHandle, long done, long total, @NotNull Pointer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         // The lookup sits outside the try, so a failed lookup is not turned into a status code.
         Suivi uniffiObj = FfiConverterTypeSuivi.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            // done and total arrive as raw longs and pass through the ULong converter before
            // reaching avance. Nothing is written to uniffiOutReturn.
            uniffiObj.avance(FfiConverterULong.INSTANCE.liftULong(done), FfiConverterULong.INSTANCE.liftULong(total));
         } catch (Exception e) {
            String message;
            try {
               // If describe itself throws, an empty message still gives native code a code 2
               // status with a lowered buffer.
               message = Assert.describe(e);
            } catch (Throwable ignored) {
               message = "";
            }

            uniffiCallStatus.code = (byte)2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
         }

      }
   }

   public static final class uniffiClone implements UniffiCallbackInterfaceClone {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceSuivi.uniffiClone INSTANCE = new uniffiCallbackInterfaceSuivi.uniffiClone();

      private uniffiClone() {
      }

      @Override
      public long callback(long handle) throws InternalException {
         // Returns the new handle from the Suivi map's clone, directly as the callback's result.
         return FfiConverterTypeSuivi.INSTANCE.getHandleMap().clone(handle);
      }
   }

   public static final class uniffiFree implements UniffiCallbackInterfaceFree {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceSuivi.uniffiFree INSTANCE = new uniffiCallbackInterfaceSuivi.uniffiFree();

      private uniffiFree() {
      }

      @Override
      public void callback(long handle) {
         // Releases the handle from the same map that avance reads.
         FfiConverterTypeSuivi.INSTANCE.getHandleMap().remove(handle);
      }
   }
}
