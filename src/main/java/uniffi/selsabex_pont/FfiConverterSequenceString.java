/*
 * Encodes and decodes lists of strings as a four-byte count, then each string in list order
 * through FfiConverterString. Sizing, writing and reading walk the list the same way, so a change
 * to one must be mirrored in the others or read will misalign. Lifting and lowering are left to
 * the FfiConverterRustBuffer defaults, used through the shared INSTANCE.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceString
implements FfiConverterRustBuffer<List<String>> {
    public static final int $stable;
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    private FfiConverterSequenceString() {
    }

    @Override
    public long allocationSize(List<String> list) {
        // Each string's encoded size is computed separately because strings vary in length; two
        // strings sized 5 and 9 give 4 + 5 + 9 = 18.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterString.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<String> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<String> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList<String> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<String> list, ByteBuffer byteBuffer) {
        // The count is written before the elements, the order read expects; the buffer needs room
        // for the whole allocationSize result, or ByteBuffer throws BufferOverflowException.
        byteBuffer.putInt(list.size());
        for (String element : list) {
            FfiConverterString.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<String> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<String> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<String> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
