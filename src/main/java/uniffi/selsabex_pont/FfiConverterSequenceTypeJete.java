/*
 * Maps lists of Jete to a byte layout made of a four-byte count and then each value in list order,
 * encoded by FfiConverterTypeJete, and back again. allocationSize, write and read share that
 * layout and must stay aligned with one another. The RustBuffer lift and lower methods only call
 * the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypeJete
implements FfiConverterRustBuffer<List<Jete>> {
    public static final int $stable;
    public static final FfiConverterSequenceTypeJete INSTANCE = new FfiConverterSequenceTypeJete();

    private FfiConverterSequenceTypeJete() {
    }

    @Override
    public long allocationSize(List<Jete> list) {
        // Sums element sizes on top of the prefix; with values of 2 and 6 bytes this gives 4 + 2 +
        // 6 = 12.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<Jete> iterator = list.iterator();
        while (iterator.hasNext()) {
            Jete value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypeJete.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<Jete> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Jete> read(ByteBuffer byteBuffer) {
        // read relies on this count alone to know where the list ends, so a count that disagrees
        // with the bytes that follow misaligns every later read from the buffer.
        int count = byteBuffer.getInt();
        ArrayList<Jete> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeJete.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<Jete> list, ByteBuffer byteBuffer) {
        // The buffer must have at least allocationSize bytes remaining, or a put throws
        // BufferOverflowException partway through.
        byteBuffer.putInt(list.size());
        for (Jete element : list) {
            FfiConverterTypeJete.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Jete> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Jete> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<Jete> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
