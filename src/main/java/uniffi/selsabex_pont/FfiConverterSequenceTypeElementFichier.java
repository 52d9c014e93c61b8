/*
 * Converts lists of ElementFichier to and from bytes: a four-byte count, then each entry in list
 * order as handled by FfiConverterTypeElementFichier. The byte count from allocationSize, the
 * sequence emitted by write and the sequence consumed by read describe one layout, so they must
 * change together. Every RustBuffer-level method here forwards to the FfiConverterRustBuffer
 * default without adding logic.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypeElementFichier
implements FfiConverterRustBuffer<List<ElementFichier>> {
    public static final int $stable;
    public static final FfiConverterSequenceTypeElementFichier INSTANCE = new FfiConverterSequenceTypeElementFichier();

    private FfiConverterSequenceTypeElementFichier() {
    }

    @Override
    public long allocationSize(List<ElementFichier> list) {
        // Adds the per-entry sizes to the 4-byte prefix; three entries of 8 bytes each come to 4 +
        // 24 = 28.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<ElementFichier> iterator = list.iterator();
        while (iterator.hasNext()) {
            ElementFichier value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypeElementFichier.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<ElementFichier> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<ElementFichier> read(ByteBuffer byteBuffer) {
        // The ArrayList is presized to the decoded count; a negative count throws
        // IllegalArgumentException, while zero yields an empty list and leaves the buffer just
        // past the prefix.
        int count = byteBuffer.getInt();
        ArrayList<ElementFichier> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeElementFichier.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<ElementFichier> list, ByteBuffer byteBuffer) {
        // The prefix must precede the entries because read takes the count before any element.
        byteBuffer.putInt(list.size());
        for (ElementFichier element : list) {
            FfiConverterTypeElementFichier.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<ElementFichier> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<ElementFichier> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<ElementFichier> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
