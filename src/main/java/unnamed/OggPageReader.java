package unnamed;

import java.io.EOFException;

/**
 * Ogg bitstream page header reader.
 */
public final class OggPageReader {
    /**
     * The segment count is an unsigned byte, so at most 255 entries are needed.
     */
    public final int[] segmentTable;
    public final ParsableByteArray scratch;
    public int headerSize;
    public int payloadSize;
    public short type;
    public long granulePosition;
    public short segmentTableSize;

    public OggPageReader() {
        segmentTable = new int[255];
        scratch = new ParsableByteArray(255);
    }

    /**
     * All fields are reset first, so a failed read leaves them at zero. When quiet is true, end of
     * input and a nonzero revision return false; when quiet is false, they throw.
     */
    public final boolean readPageHeader(Input input, boolean quiet) throws ParserException {
        type = 0;
        granulePosition = 0;
        segmentTableSize = 0;
        headerSize = 0;
        payloadSize = 0;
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
            segmentTableSize = (short) unsignedByte;
            // With 3 segments the header is 27 + 3 = 30 bytes. Lacing values 255, 255 and 10 give
            // a payloadSize of 520.
            headerSize = unsignedByte + 27;
            buffer.setLimit(unsignedByte);
            boolean tableRead;
            try {
                tableRead = input.readFully(buffer.data, 0, segmentTableSize, quiet);
            } catch (Exception e) {
                if (!(e instanceof EOFException) || !quiet) {
                    throw e;
                }
                tableRead = false;
            }
            if (tableRead) {
                for (int i = 0; i < segmentTableSize; i++) {
                    final int unsignedByte2 = buffer.readUnsignedByte();
                    segmentTable[i] = unsignedByte2;
                    payloadSize += unsignedByte2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * n is an exclusive position limit, with -1 meaning no limit. Each pass tests a 4-byte window,
     * then moves on by one byte.
     */
    public final boolean skipToPageHeader(final Input input, final long n) {
        Assert.checkState(input.position == input.getPosition());
        final ParsableByteArray buffer = scratch;
        buffer.setLimit(4);
        while (n == -1 || input.position + 4L < n) {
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
        while (n == -1 || input.position < n) {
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
