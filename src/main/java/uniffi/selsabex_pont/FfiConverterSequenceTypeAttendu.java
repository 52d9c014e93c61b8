/*
 * Turns lists of Attendu values into a count-prefixed byte sequence and back, handing each element
 * to FfiConverterTypeAttendu. The layout is a four-byte element count followed by the elements in
 * list order, and allocationSize, write and read all depend on it. RustBuffer lifting and lowering
 * forward unchanged to the FfiConverterRustBuffer defaults.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypeAttendu
implements FfiConverterRustBuffer<List<Attendu>> {
    public static final int $stable;
    /**
     * Stateless singleton shared by all callers; the private constructor keeps it the only
     * instance this class creates.
     */
    public static final FfiConverterSequenceTypeAttendu INSTANCE = new FfiConverterSequenceTypeAttendu();

    private FfiConverterSequenceTypeAttendu() {
    }

    @Override
    public long allocationSize(List<Attendu> list) {
        // Sizes are summed per element because each Attendu may encode to a different length; an
        // empty list still costs the 4 prefix bytes.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<Attendu> iterator = list.iterator();
        while (iterator.hasNext()) {
            Attendu value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypeAttendu.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<Attendu> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Attendu> read(ByteBuffer byteBuffer) {
        // The loop creates this many elements, each advancing the buffer by what
        // FfiConverterTypeAttendu.read consumes; a negative value throws IllegalArgumentException.
        int count = byteBuffer.getInt();
        ArrayList<Attendu> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeAttendu.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<Attendu> list, ByteBuffer byteBuffer) {
        byteBuffer.putInt(list.size());
        for (Attendu element : list) {
            FfiConverterTypeAttendu.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Attendu> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Attendu> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<Attendu> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
