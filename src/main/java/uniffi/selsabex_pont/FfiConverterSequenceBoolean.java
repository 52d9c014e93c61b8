/*
 * Encodes and decodes lists of booleans as a four-byte element count followed by each element, in
 * list order, through FfiConverterBoolean. allocationSize predicts how many bytes write will emit,
 * and read takes them back in the same order, so the three must keep one layout. The RustBuffer
 * methods only forward to the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceBoolean
implements FfiConverterRustBuffer<List<Boolean>> {
    public static final int $stable;
    public static final FfiConverterSequenceBoolean INSTANCE = new FfiConverterSequenceBoolean();

    private FfiConverterSequenceBoolean() {
    }

    @Override
    public long allocationSize(List<Boolean> list) {
        // Per-element sizes are gathered and then summed with the prefix; if each element reported
        // 1 byte, three elements would give 4 + 3 = 7.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<Boolean> iterator = list.iterator();
        while (iterator.hasNext()) {
            boolean value = iterator.next().booleanValue();
            destination.add(new UnsignedLong(FfiConverterBoolean.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<Boolean> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Boolean> read(ByteBuffer byteBuffer) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // any element is read.
        int count = byteBuffer.getInt();
        ArrayList<Boolean> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterBoolean.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<Boolean> list, ByteBuffer byteBuffer) {
        byteBuffer.putInt(list.size());
        for (Boolean element : list) {
            // Unboxing throws NullPointerException if the list holds a null element.
            boolean value = element.booleanValue();
            FfiConverterBoolean.INSTANCE.write(value, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Boolean> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Boolean> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<Boolean> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
