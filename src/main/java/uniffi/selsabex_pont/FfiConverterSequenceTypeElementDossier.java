/*
 * Serializes lists of ElementDossier as a four-byte element count followed by each entry, in list
 * order, as encoded by FfiConverterTypeElementDossier. allocationSize sums the entry sizes plus
 * the prefix so a buffer can be sized before write fills it, and read rebuilds the list by
 * consuming the same sequence. The remaining RustBuffer methods simply forward to the
 * FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypeElementDossier
implements FfiConverterRustBuffer<List<ElementDossier>> {
    public static final int $stable;
    public static final FfiConverterSequenceTypeElementDossier INSTANCE = new FfiConverterSequenceTypeElementDossier();

    private FfiConverterSequenceTypeElementDossier() {
    }

    @Override
    public long allocationSize(List<ElementDossier> list) {
        // For a two-element list whose entries report 12 and 30 bytes, the result is 4 + 12 + 30 =
        // 46.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<ElementDossier> iterator = list.iterator();
        while (iterator.hasNext()) {
            ElementDossier value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypeElementDossier.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<ElementDossier> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<ElementDossier> read(ByteBuffer byteBuffer) {
        // The count is read first because write puts it first; entries follow back to back with no
        // separators, so each read must consume exactly its own bytes.
        int count = byteBuffer.getInt();
        ArrayList<ElementDossier> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeElementDossier.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<ElementDossier> list, ByteBuffer byteBuffer) {
        // list.size() becomes the prefix, so the list must not change between sizing and writing
        // or the byte count will not match.
        byteBuffer.putInt(list.size());
        for (ElementDossier element : list) {
            FfiConverterTypeElementDossier.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<ElementDossier> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<ElementDossier> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<ElementDossier> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
