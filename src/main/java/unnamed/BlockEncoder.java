package unnamed;

/**
 * Writes one encoded block per sample. Indices move through runs of samples, grouped by
 * blockIndex.
 */
public final class BlockEncoder {
    public final TrackOutput sink;
    public TrackSampleTable codeTables;
    public DefaultSampleValues blockHeader;
    public final Format settings;
    public final TrackFragment state;
    public final ParsableByteArray scratch;
    public final ParsableByteArray headerBuffer;
    public final ParsableByteArray dataBuffer;
    public int sampleIndex;
    public int headerIndex;
    public int blockIndex;
    public int runCount;
    public boolean active;

    public BlockEncoder(TrackOutput outputSink, TrackSampleTable codeTables, DefaultSampleValues blockHeader, Format encoderConfig) {
        this.sink = outputSink;
        this.codeTables = codeTables;
        this.blockHeader = blockHeader;
        this.settings = encoderConfig;
        this.state = new TrackFragment();
        this.scratch = new ParsableByteArray();
        this.headerBuffer = new ParsableByteArray(1);
        this.dataBuffer = new ParsableByteArray();
        this.codeTables = codeTables;
        this.blockHeader = blockHeader;
        outputSink.setConfig(encoderConfig);
        reset();
    }

    /**
     * When inactive, the flags come from the table entry for sampleIndex. When active, the value
     * is 1 only for sync samples. Bit 0x40000000 is added whenever currentBlock is non-null.
     */
    public final int currentFlags() {
        boolean flag = !this.active;
        int baseFlag = 0;

        if (flag) {
            baseFlag = this.codeTables.flags[this.sampleIndex];
        } else if (this.state.sampleIsSyncFrameTable[this.sampleIndex]) {
            baseFlag = 1;
        }

        TrackEncryptionBox blockData = this.currentBlock();
        return blockData != null ? (baseFlag |= 0x40000000) : baseFlag;
    }

    /**
     * This is null when inactive or when the resolved block is missing or disabled.
     * state.trackEncryptionBox, when set, takes priority over the table entry for the header's
     * sampleDescriptionIndex.
     */
    public final TrackEncryptionBox currentBlock() {
        if (this.active) {
            DefaultSampleValues header = this.state.header;
            String err = Strings2.DEFAULT;
            int typeIndex = header.sampleDescriptionIndex;

            TrackEncryptionBox explicitBlock = this.state.trackEncryptionBox;
            TrackEncryptionBox resolvedBlock;
            if (explicitBlock != null) {
                resolvedBlock = explicitBlock;
            } else {
                resolvedBlock = codeTables.track.blocks[typeIndex];
            }

            TrackEncryptionBox blockData = (resolvedBlock != null && resolvedBlock.isEncrypted)
                ? resolvedBlock
                : null;

            return blockData;
        }

        return null;
    }

    /**
     * sampleIndex moves on even when inactive. The result is true while the current run continues.
     * When runCount reaches that run's length, the next run begins and the result is false.
     */
    public final boolean advance() {
        sampleIndex++;

        if (!active) {
            return false;
        }

        runCount++;
        int currentIndex = blockIndex;
        int totalCount = state.trunLength[currentIndex];

        if (runCount == totalCount) {
            blockIndex++;
            runCount = 0;
            return false;
        }

        return true;
    }

    /**
     * Writes a length byte, then the block data, then an optional tail. The result is the total
     * bytes written, or 0 when there is no block.
     */
    public final int writeBlock(int newCount, int run) {
        TrackEncryptionBox blockData = this.currentBlock();
        if (blockData == null) {
            return 0;
        }

        int internalCount = blockData.perSampleIvSize;
        // A non-zero perSampleIvSize takes the bytes from sampleEncryptionData. Otherwise the
        // block's own byte array is wrapped.
        ParsableByteArray dataBuffer = (internalCount != 0) ? state.sampleEncryptionData : null;

        if (internalCount == 0) {
            String codec = Strings2.DEFAULT;
            byte[] byt = blockData.defaultInitializationVector;
            internalCount = byt.length;
            dataBuffer = this.dataBuffer;
            dataBuffer.wrap(byt.length, byt);
            internalCount = byt.length;
        }

        int idx = sampleIndex;
        boolean isKf = state.definesEncryptionData && state.sampleHasSubsampleEncryptionTable[idx];

        boolean hasHeader = isKf || (run != 0);
        int hb = hasHeader ? 128 : 0;
        // Only the low 8 bits of the count are kept, and bit 128 marks a following tail. A count
        // of 16 with a tail gives 0x90.
        int dataLengthField = hb | (internalCount & 0xFF);

        ParsableByteArray header = headerBuffer;
        header.data[0] = (byte) dataLengthField;
        header.setPosition(0);

        int totalWritten = 0;
        sink.write(header, 1, 1);
        totalWritten++;

        sink.write(dataBuffer, internalCount, 1);
        totalWritten += internalCount;

        if (!hasHeader) {
            return totalWritten;
        }

        ParsableByteArray headerTail = scratch;
        int payloadSize = 8;

        if (isKf) {
            ParsableByteArray state = this.state.sampleEncryptionData;
            // The 16-bit count is peeked without being consumed, so the read below includes it. A
            // count of 3 gives 3*6+2 = 20 bytes.
            int dataSize = state.readUnsignedShort();
            state.skip(-2);
            payloadSize = dataSize * 6 + 2;
            if (run != 0) {
                headerTail.ensureSize(payloadSize);
                byte[] sb = headerTail.data;
                state.read(sb, 0, payloadSize);

                // Add run to the 16-bit value stored at bytes 2-3
                int oldRunCount = ((sb[2] & 0xFF) << 8) | (sb[3] & 0xFF);
                // The sum is written back as two bytes, so any value above 65535 wraps.
                int newRunCount = oldRunCount + run;

                sb[2] = (byte) ((newRunCount >> 8) & 0xFF); // high byte
                sb[3] = (byte) (newRunCount & 0xFF);        // low byte
            } else {
                // Write the stored data unchanged.
                headerTail = state;
            }
        } else {
            // The fixed 8-byte tail holds 0x0001, then run as big-endian 16 bits, then newCount as
            // big-endian 32 bits.
            headerTail.ensureSize(payloadSize);
            byte[] sb = headerTail.data;
            sb[0] = 0x00;
            sb[1] = 0x01;
            sb[2] = (byte) ((run >> 8) & 0xFF);           // run high byte
            sb[3] = (byte) (run & 0xFF);                  // run low byte
            sb[4] = (byte) ((newCount >> 24) & 0xFF); // highest byte
            sb[5] = (byte) ((newCount >> 16) & 0xFF);
            sb[6] = (byte) ((newCount >> 8) & 0xFF);
            sb[7] = (byte) (newCount & 0xFF);
        }

        sink.write(headerTail, payloadSize, 1);

        totalWritten += payloadSize;

        return totalWritten;
    }

    /**
     * Clears the position and per-packet state only. The code tables and the block header are
     * kept.
     */
    public final void reset() {
        TrackFragment packet = state;
        packet.trunCount = 0;
        packet.nextFragmentDecodeTime = 0;
        packet.nextFragmentDecodeTimeIncludesMoov = false;
        packet.definesEncryptionData = false;
        packet.sampleEncryptionDataNeedsFill = false;
        packet.trackEncryptionBox = null;
        sampleIndex = 0;
        blockIndex = 0;
        runCount = 0;
        headerIndex = 0;
        active = false;
    }
}
