/*
 * Encodes and decodes lists of Envoye as an element count in four bytes followed by each value, in
 * list order, through FfiConverterTypeEnvoye. Callers size a buffer with allocationSize, fill it
 * with write and later rebuild the list with read, which must take the same order. Lifting and
 * lowering to a RustBuffer are delegated to the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypeEnvoye
implements FfiConverterRustBuffer<List<Envoye>> {
    public static final int $stable;
    public static final FfiConverterSequenceTypeEnvoye INSTANCE = new FfiConverterSequenceTypeEnvoye();

    private FfiConverterSequenceTypeEnvoye() {
    }

    @Override
    public long allocationSize(List<Envoye> list) {
        // Each value's size comes from the element converter; the total is the 4-byte count prefix
        // plus their sum, so an empty list gives 4.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<Envoye> iterator = list.iterator();
        while (iterator.hasNext()) {
            Envoye value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypeEnvoye.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<Envoye> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Envoye> read(ByteBuffer byteBuffer) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException;
        // otherwise this many values are read in sequence.
        int count = byteBuffer.getInt();
        ArrayList<Envoye> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeEnvoye.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<Envoye> list, ByteBuffer byteBuffer) {
        // Writing the count first is what lets read know how many values follow.
        byteBuffer.putInt(list.size());
        for (Envoye element : list) {
            FfiConverterTypeEnvoye.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Envoye> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Envoye> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<Envoye> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
