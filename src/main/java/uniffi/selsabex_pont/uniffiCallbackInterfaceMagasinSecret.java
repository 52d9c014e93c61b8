/*
 * Lets native code call back into Java objects that act as a secret store. The static initializer
 * fills a vtable with free, clone and one singleton callback per store operation, and register
 * hands that table to the native library. Each callback resolves its long handle to a
 * MagasinSecret through the handle map held by FfiConverterTypeMagasinSecret. It converts
 * arguments and results with the FfiConverter singletons and reports failures by writing a code
 * and a lowered buffer into the call status instead of throwing. The vtable field is static and
 * shared, and register sends whichever table is stored at the moment it runs.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Pointer;

import org.jetbrains.annotations.NotNull;

import unnamed.Assert;

public final class uniffiCallbackInterfaceMagasinSecret {
   public static final int $stable = 0;
   @NotNull
   public static final uniffiCallbackInterfaceMagasinSecret INSTANCE = new uniffiCallbackInterfaceMagasinSecret();
   /**
    * Static, so INSTANCE and every other caller read and replace one shared table. The static
    * initializer below assigns it when the class initializes, before any outside call can reach
    * getVtable or register.
    */
   @NotNull
   private static UniffiVTableCallbackInterfaceMagasinSecret.UniffiByValue vtable;

   private uniffiCallbackInterfaceMagasinSecret () {
   }

   /**
    * Returns the shared static table: the one built by the initializer, unless setVtable has
    * replaced it since.
    */
   @NotNull
   public final UniffiVTableCallbackInterfaceMagasinSecret.UniffiByValue getVtable() {
      return vtable;
   }

   /**
    * Passes the currently stored table to the native init function. The native side receives the
    * table as it stands at this call.
    */
   public final void register(final UniffiLib lib) {
      lib.uniffi_selsabex_pont_fn_init_callback_vtable_magasinsecret(this.vtable);
   }

   /**
    * This only replaces the stored reference; it does not call register.
    */
   public final void setVtable(final UniffiVTableCallbackInterfaceMagasinSecret.UniffiByValue vtable) {
      this.vtable = vtable;
   }

   // Status code 1 carries a lowered ErreurMagasin, code 2 the text of any other exception.
   static {
      // The arguments follow the constructor's parameter order: free and clone first, then the
      // eight operations in the order of the MethodN interfaces they implement. That runs from
      // protection as Method0 to ecrireTemoin as Method7.
      vtable = new UniffiVTableCallbackInterfaceMagasinSecret.UniffiByValue(
         uniffiCallbackInterfaceMagasinSecret.uniffiFree.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.uniffiClone.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.protection.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.lire.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.ecrire.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.effacer.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.lireEtat.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.ecrireEtat.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.lireTemoin.INSTANCE,
         uniffiCallbackInterfaceMagasinSecret.ecrireTemoin.INSTANCE
      );
   }

   /**
    * Native entry for writing the main data. The buffer argument is lifted to a byte array and
    * passed to MagasinSecret.ecrire. uniffiOutReturn is never written because the operation has no
    * result.
    */
   public static final class ecrire implements UniffiCallbackInterfaceMagasinSecretMethod2 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.ecrire INSTANCE = new uniffiCallbackInterfaceMagasinSecret.ecrire();

      private ecrire() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer.ByValue dataArg, @NotNull Pointer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         // The handle lookup sits outside the try. An unknown handle is therefore not reported
         // through uniffiCallStatus; it escapes the callback.
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         // Only Exception subclasses are caught here. An Error thrown while lifting dataArg or
         // inside ecrire leaves the callback without any status being set.
         try {
            uniffiObj.ecrire(
               FfiConverterByteArray.INSTANCE
                  .lift(dataArg)
            );
         } catch (Exception e) {
            // Example: an ErreurMagasin thrown by ecrire leaves the status at code 1 with the
            // serialized error, while an IllegalArgumentException leaves code 2 with its described
            // text.
            if (e instanceof ErreurMagasin) {
               uniffiCallStatus.code = (byte)1;
               uniffiCallStatus.error_buf =
                  FfiConverterTypeErreurMagasin.INSTANCE.lower((ErreurMagasin)e);
            } else {
               String message;
               // describe is guarded separately: if building the text throws, an empty message is
               // used. The status still receives code 2 and a lowered buffer, and no second
               // exception escapes to native code.
               try {
                  message = Assert.describe(e);
               } catch (Throwable ignored) {
                  message = "";
               }

               uniffiCallStatus.code = (byte)2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
            }

         }
      }
   }

   /**
    * Same shape as ecrire, including the code 1 branch for ErreurMagasin, but forwards the lifted
    * bytes to ecrireEtat.
    */
   public static final class ecrireEtat implements UniffiCallbackInterfaceMagasinSecretMethod5 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.ecrireEtat INSTANCE = new uniffiCallbackInterfaceMagasinSecret.ecrireEtat();

      private ecrireEtat() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer.ByValue valueArg, @NotNull Pointer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            uniffiObj.ecrireEtat(
               FfiConverterByteArray.INSTANCE
                  .lift(valueArg)
            );
         } catch (Exception e) {
            if (e instanceof ErreurMagasin) {
               uniffiCallStatus.code = (byte)1;
               uniffiCallStatus.error_buf =
                  FfiConverterTypeErreurMagasin.INSTANCE.lower((ErreurMagasin)e);
            } else {
               String message;
               try {
                  message = Assert.describe(e);
               } catch (Throwable ignored) {
                  message = "";
               }

               uniffiCallStatus.code = (byte)2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
            }

         }
      }
   }

   /**
    * Same shape as ecrire, forwarding the lifted bytes to ecrireTemoin.
    */
   public static final class ecrireTemoin implements UniffiCallbackInterfaceMagasinSecretMethod7 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.ecrireTemoin INSTANCE = new uniffiCallbackInterfaceMagasinSecret.ecrireTemoin();

      private ecrireTemoin() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer.ByValue valueArg, @NotNull Pointer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            uniffiObj.ecrireTemoin(
               FfiConverterByteArray.INSTANCE
                  .lift(valueArg)
            );
         } catch (Exception e) {
            if (e instanceof ErreurMagasin) {
               uniffiCallStatus.code = (byte)1;
               uniffiCallStatus.error_buf =
                  FfiConverterTypeErreurMagasin.INSTANCE.lower((ErreurMagasin)e);
            } else {
               String message;
               try {
                  message = Assert.describe(e);
               } catch (Throwable ignored) {
                  message = "";
               }

               uniffiCallStatus.code = (byte)2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
            }

         }
      }
   }

   /**
    * Takes no argument besides the handle and output pointer. Only the status is ever written, and
    * only when effacer throws.
    */
   public static final class effacer implements UniffiCallbackInterfaceMagasinSecretMethod3 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.effacer INSTANCE = new uniffiCallbackInterfaceMagasinSecret.effacer();

      private effacer() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull Pointer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            uniffiObj.effacer();
         } catch (Exception e) {
            if (e instanceof ErreurMagasin) {
               uniffiCallStatus.code = (byte)1;
               uniffiCallStatus.error_buf =
                  FfiConverterTypeErreurMagasin.INSTANCE.lower((ErreurMagasin)e);
            } else {
               String message;
               try {
                  message = Assert.describe(e);
               } catch (Throwable ignored) {
                  message = "";
               }

               uniffiCallStatus.code = (byte)2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
            }

         }
      }
   }

   /**
    * Unlike the write callbacks, the output parameter here is a RustBuffer that receives the
    * result rather than an untouched Pointer.
    */
   public static final class lire implements UniffiCallbackInterfaceMagasinSecretMethod1 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.lire INSTANCE = new uniffiCallbackInterfaceMagasinSecret.lire();

      private lire() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            // setValue runs only after both lire and the optional byte-array lowering return. On
            // failure, uniffiOutReturn is left as the caller passed it and only the status carries
            // the outcome.
            uniffiOutReturn.setValue(FfiConverterOptionalByteArray.INSTANCE.lower(uniffiObj.lire()));
         } catch (Exception e) {
            if (e instanceof ErreurMagasin) {
               uniffiCallStatus.code = (byte)1;
               uniffiCallStatus.error_buf =
                  FfiConverterTypeErreurMagasin.INSTANCE.lower((ErreurMagasin)e);
            } else {
               String message;
               try {
                  message = Assert.describe(e);
               } catch (Throwable ignored) {
                  message = "";
               }

               uniffiCallStatus.code = (byte)2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
            }

         }
      }
   }

   /**
    * Unlike lire, this callback has no ErreurMagasin branch. Every Exception, an ErreurMagasin
    * included, is reported as code 2 with its described text.
    */
   public static final class lireEtat implements UniffiCallbackInterfaceMagasinSecretMethod4 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.lireEtat INSTANCE = new uniffiCallbackInterfaceMagasinSecret.lireEtat();

      private lireEtat() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            // The success path matches lire: the optional byte-array converter lowers the result
            // into uniffiOutReturn.
            uniffiOutReturn.setValue(FfiConverterOptionalByteArray.INSTANCE.lower(uniffiObj.lireEtat()));
         } catch (Exception e) {
            String message;
            try {
               message = Assert.describe(e);
            } catch (Throwable ignored) {
               message = "";
            }

            uniffiCallStatus.code = (byte)2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
         }

      }
   }

   /**
    * Also reports every exception as code 2. Only ecrire, ecrireEtat, ecrireTemoin, effacer and
    * lire can produce code 1.
    */
   public static final class lireTemoin implements UniffiCallbackInterfaceMagasinSecretMethod6 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.lireTemoin INSTANCE = new uniffiCallbackInterfaceMagasinSecret.lireTemoin();

      private lireTemoin() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            uniffiOutReturn.setValue(FfiConverterOptionalByteArray.INSTANCE.lower(uniffiObj.lireTemoin()));
         } catch (Exception e) {
            String message;
            try {
               message = Assert.describe(e);
            } catch (Throwable ignored) {
               message = "";
            }

            uniffiCallStatus.code = (byte)2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
         }

      }
   }

   /**
    * Returns a String rather than bytes, lowered with the string converter. Like lireEtat, it maps
    * every exception to code 2.
    */
   public static final class protection implements UniffiCallbackInterfaceMagasinSecretMethod0 {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.protection INSTANCE = new uniffiCallbackInterfaceMagasinSecret.protection();

      private protection() {
      }

      @Override
      public void callback(long uniffiHandle, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         MagasinSecret uniffiObj = FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().get(uniffiHandle);

         try {
            // A throw from protection or from lowering the string lands in the same catch, and
            // setValue is then skipped.
            String value = uniffiObj.protection();
            uniffiOutReturn.setValue(FfiConverterString.INSTANCE.lower(value));
         } catch (Exception e) {
            String message;
            try {
               message = Assert.describe(e);
            } catch (Throwable ignored) {
               message = "";
            }

            uniffiCallStatus.code = (byte)2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(message);
         }

      }
   }

   /**
    * It is the only callback here that returns a value directly and declares InternalException.
    */
   public static final class uniffiClone implements UniffiCallbackInterfaceClone {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.uniffiClone INSTANCE = new uniffiCallbackInterfaceMagasinSecret.uniffiClone();

      private uniffiClone() {
      }

      @Override
      public long callback(long handle) throws InternalException {
         // The long returned by the handle map's clone goes straight back to native code as the
         // new handle.
         return FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().clone(handle);
      }
   }

   /**
    * Native code calls this to release a handle. It reports nothing back, having no status
    * parameter.
    */
   public static final class uniffiFree implements UniffiCallbackInterfaceFree {
      public static final int $stable = 0;
      @NotNull
      public static final uniffiCallbackInterfaceMagasinSecret.uniffiFree INSTANCE = new uniffiCallbackInterfaceMagasinSecret.uniffiFree();

      private uniffiFree() {
      }

      @Override
      public void callback(long handle) {
         // Removes the entry from the same map that the lookups in every operation callback read.
         FfiConverterTypeMagasinSecret.INSTANCE.getHandleMap().remove(handle);
      }
   }
}
