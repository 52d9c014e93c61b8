package unnamed;

import java.io.EOFException;

/**
 * Ogg bitstream page header reader.
 */
public final class OggPageReader {
    /**
     * The segment count is an unsigned byte, so at most 255 entries are needed.
     */
    public final int[] laces;
    public final ParsableByteArray scratch;
    public int headerSize;
    public int bodySize;
    public short type;
    public long granulePosition;
    public short pageSegmentCount;

    public OggPageReader() {
        laces = new int[255];
        scratch = new ParsableByteArray(255);
    }

    /**
     * All fields are reset first, so a failed read leaves them at zero. When quiet is true, end of
     * input and a nonzero revision return false; when quiet is false, they throw.
     */
    public final boolean readPageHeader(ExtractorInput input, boolean quiet) throws ParserException {
        type = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        bodySize = 0;
        final ParsableByteArray buffer = scratch;
        buffer.setLimit(27);
        boolean headerRead;
        try {
            headerRead = input.readFully(buffer.data, 0, 27, quiet);
        } catch (Exception e) {
            // an end of input only means "no page" when quiet is set
            if (!(e instanceof EOFException) || !quiet) {
                throw e;
            }
            headerRead = false;
        }
        // 1332176723 is the "OggS" capture pattern
        if (!headerRead || buffer.readUnsignedInt() != 1332176723) {
            return false;
        }
        if (buffer.readUnsignedByte() != 0) {
            if (!quiet) {
                throw ParserException.create("unsupported bit stream revision");
            }
        } else {
            type = (short) buffer.readUnsignedByte();
            granulePosition = buffer.readLittleEndianLong();
            // These three calls skip 12 header bytes.
            buffer.skipInt();
            buffer.skipInt();
            buffer.skipInt();
            final int unsignedByte = buffer.readUnsignedByte();
            pageSegmentCount = (short) unsignedByte;
            // With 3 segments the header is 27 + 3 = 30 bytes. Lacing values 255, 255 and 10 give
            // a bodySize of 520.
            headerSize = unsignedByte + 27;
            buffer.setLimit(unsignedByte);
            boolean tableRead;
            try {
                tableRead = input.readFully(buffer.data, 0, pageSegmentCount, quiet);
            } catch (Exception e) {
                if (!(e instanceof EOFException) || !quiet) {
                    throw e;
                }
                tableRead = false;
            }
            if (tableRead) {
                for (int i = 0; i < pageSegmentCount; i++) {
                    final int unsignedByte2 = buffer.readUnsignedByte();
                    laces[i] = unsignedByte2;
                    bodySize += unsignedByte2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * limit is an exclusive position limit, with -1 meaning no limit. Each pass tests a 4-byte window,
     * then moves on by one byte.
     */
    public final boolean skipToPageHeader(final ExtractorInput input, final long limit) {
        Assert.checkState(input.position == input.getPosition());
        final ParsableByteArray buffer = scratch;
        buffer.setLimit(4);
        while (limit == -1 || input.position + 4L < limit) {
            final byte[] data = buffer.data;
            boolean read = false;
            try {
                read = input.readFully(data, 0, 4, true);
            } catch (Exception e) {
                if (!(e instanceof EOFException)) {
                    throw e;
                }
            }
            if (!read) {
                break;
            }
            buffer.setPosition(0);
            if (buffer.readUnsignedInt() == 1332176723) {
                input.peekOffset = 0;
                return true;
            }
            input.skipFully(1, false);
        }
        // no capture pattern found: advance byte by byte up to the limit
        while (limit == -1 || input.position < limit) {
            int read = Math.min(input.peekRemaining, 1);
            input.skip(read);
            if (read == 0) {
                final byte[] scratch = input.scratch;
                read = input.read(scratch, 0, Math.min(1, scratch.length), 0, true);
            }
            if (read != -1) {
                input.position += read;
            }
            if (read == -1) {
                break;
            }
        }
        return false;
    }
}
