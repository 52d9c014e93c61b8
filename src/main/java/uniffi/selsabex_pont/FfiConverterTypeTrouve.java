/*
 * Serializes a Trouve as eight fields in a fixed order: the id, dossier, nom and chemin strings,
 * the estUnDossier boolean, taille as an unsigned long, the typeMime string and an optional
 * modifie string. read, write and allocationSize follow the same order, and each hands a field to
 * its primitive converter. The RustBuffer lift and lower methods use the FfiConverterRustBuffer
 * defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTrouve implements FfiConverterRustBuffer<Trouve> {
   public static final int $stable = 0;
   public static final FfiConverterTypeTrouve INSTANCE = new FfiConverterTypeTrouve();

   private FfiConverterTypeTrouve() {
   }

   @Override
   public long allocationSize(Trouve value) {
      // Sum of the eight per-field sizes, matching the bytes write emits. Adding a field means
      // adding its term here as well as in read and write.
      return FfiConverterString.INSTANCE.allocationSize(value.getId()) + FfiConverterString.INSTANCE.allocationSize(value.getDossier()) + FfiConverterString.INSTANCE.allocationSize(value.getNom()) + FfiConverterString.INSTANCE.allocationSize(value.getChemin()) + FfiConverterBoolean.INSTANCE.allocationSize(value.getEstUnDossier()) + FfiConverterULong.INSTANCE.allocationSizeULong(value.getTaille()) + FfiConverterString.INSTANCE.allocationSize(value.getTypeMime()) + FfiConverterOptionalString.INSTANCE.allocationSize(value.getModifie());
   }

   @Override
   public Trouve liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public Trouve read(ByteBuffer buf) {
      // Arguments are evaluated left to right, so the four String reads fill id, dossier, nom and
      // chemin in the order write stores them. Since they share a type, a reorder on either side
      // would not fail but would swap field contents.
      return new Trouve(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), FfiConverterULong.INSTANCE.readULong(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), null);
   }

   @Override
   public void write(Trouve value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getId(), buf);
      FfiConverterString.INSTANCE.write(value.getDossier(), buf);
      FfiConverterString.INSTANCE.write(value.getNom(), buf);
      FfiConverterString.INSTANCE.write(value.getChemin(), buf);
      // The boolean sits between chemin and taille in the layout, so read must take it fifth.
      FfiConverterBoolean.INSTANCE.write(value.getEstUnDossier(), buf);
      FfiConverterULong.INSTANCE.writeULong(value.getTaille(), buf);
      FfiConverterString.INSTANCE.write(value.getTypeMime(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getModifie(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Trouve value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Trouve lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(Trouve value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
