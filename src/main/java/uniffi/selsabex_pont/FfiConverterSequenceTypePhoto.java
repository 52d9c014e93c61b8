/*
 * Converts lists of Photo to and from a byte sequence holding a four-byte element count followed
 * by each Photo in list order, as encoded by FfiConverterTypePhoto. allocationSize gives the exact
 * length for buffer sizing, write emits the sequence and read consumes it back in the same order.
 * RustBuffer-facing calls forward to the FfiConverterRustBuffer defaults through the shared
 * INSTANCE.
 */
package uniffi.selsabex_pont;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionSizes;
import unnamed.LongSums;
import unnamed.UnsignedLong;

public final class FfiConverterSequenceTypePhoto
implements FfiConverterRustBuffer<List<Photo>> {
    public static final int $stable;
    public static final FfiConverterSequenceTypePhoto INSTANCE = new FfiConverterSequenceTypePhoto();

    private FfiConverterSequenceTypePhoto() {
    }

    @Override
    public long allocationSize(List<Photo> list) {
        // Each Photo's encoded size is added to the 4-byte prefix; photos sized 100 and 250 bytes
        // give 354.
        ArrayList<UnsignedLong> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
        Iterator<Photo> iterator = list.iterator();
        while (iterator.hasNext()) {
            Photo value = iterator.next();
            destination.add(new UnsignedLong(FfiConverterTypePhoto.INSTANCE.allocationSize(value)));
        }
        // 4 bytes for the element count prefix
        return 4L + LongSums.sum(destination);
    }

    @Override
    public List<Photo> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Photo> read(ByteBuffer byteBuffer) {
        // A negative count throws IllegalArgumentException from the ArrayList constructor; zero
        // returns an empty list.
        int count = byteBuffer.getInt();
        ArrayList<Photo> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypePhoto.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public void write(List<Photo> list, ByteBuffer byteBuffer) {
        // Writing the size first mirrors read, which takes the count before decoding any Photo.
        byteBuffer.putInt(list.size());
        for (Photo element : list) {
            FfiConverterTypePhoto.INSTANCE.write(element, byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Photo> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Photo> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<Photo> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    static {
        $stable = 0;
    }
}
