package unnamed;

/**
 * One track of a fragmented MP4: where it stands in its samples, and the encryption data written
 * before each sample. Indices move through runs of samples, grouped by currentTrackRunIndex.
 */
public final class TrackBundle {
    public final TrackOutput output;
    public TrackSampleTable moovSampleTable;
    public DefaultSampleValues defaultSampleValues;
    public final Format baseFormat;
    public final TrackFragment fragment;
    public final ParsableByteArray scratch;
    public final ParsableByteArray encryptionSignalByte;
    public final ParsableByteArray defaultInitializationVector;
    public int currentSampleIndex;
    public int firstSampleToOutputIndex;
    public int currentTrackRunIndex;
    public int currentSampleInTrackRun;
    public boolean currentlyInFragment;

    public TrackBundle(TrackOutput output, TrackSampleTable moovSampleTable, DefaultSampleValues defaultSampleValues, Format baseFormat) {
        this.output = output;
        this.moovSampleTable = moovSampleTable;
        this.defaultSampleValues = defaultSampleValues;
        this.baseFormat = baseFormat;
        this.fragment = new TrackFragment();
        this.scratch = new ParsableByteArray();
        this.encryptionSignalByte = new ParsableByteArray(1);
        this.defaultInitializationVector = new ParsableByteArray();
        this.moovSampleTable = moovSampleTable;
        this.defaultSampleValues = defaultSampleValues;
        output.setConfig(baseFormat);
        resetFragmentInfo();
    }

    /**
     * Outside a fragment, the flags come from the table entry for currentSampleIndex. In a fragment,
     * the value is 1 only for sync samples. Bit 0x40000000 is added whenever
     * getEncryptionBoxIfEncrypted is non-null.
     */
    public final int getCurrentSampleFlags() {
        boolean flag = !this.currentlyInFragment;
        int baseFlag = 0;

        if (flag) {
            baseFlag = this.moovSampleTable.flags[this.currentSampleIndex];
        } else if (this.fragment.sampleIsSyncFrameTable[this.currentSampleIndex]) {
            baseFlag = 1;
        }

        TrackEncryptionBox blockData = this.getEncryptionBoxIfEncrypted();
        return blockData != null ? (baseFlag |= 0x40000000) : baseFlag;
    }

    /**
     * This is null outside a fragment or when the resolved block is missing or disabled.
     * fragment.trackEncryptionBox, when set, takes priority over the table entry for the header's
     * sampleDescriptionIndex.
     */
    public final TrackEncryptionBox getEncryptionBoxIfEncrypted() {
        if (this.currentlyInFragment) {
            DefaultSampleValues header = this.fragment.header;
            int typeIndex = header.sampleDescriptionIndex;

            TrackEncryptionBox explicitBlock = this.fragment.trackEncryptionBox;
            TrackEncryptionBox resolvedBlock;
            if (explicitBlock != null) {
                resolvedBlock = explicitBlock;
            } else {
                resolvedBlock = moovSampleTable.track.blocks[typeIndex];
            }

            TrackEncryptionBox blockData = (resolvedBlock != null && resolvedBlock.isEncrypted)
                ? resolvedBlock
                : null;

            return blockData;
        }

        return null;
    }

    /**
     * currentSampleIndex moves on even outside a fragment. The result is true while the current run
     * continues. When currentSampleInTrackRun reaches that run's length, the next run begins and the
     * result is false.
     */
    public final boolean next() {
        currentSampleIndex++;

        if (!currentlyInFragment) {
            return false;
        }

        currentSampleInTrackRun++;
        int currentIndex = currentTrackRunIndex;
        int totalCount = fragment.trunLength[currentIndex];

        if (currentSampleInTrackRun == totalCount) {
            currentTrackRunIndex++;
            currentSampleInTrackRun = 0;
            return false;
        }

        return true;
    }

    /**
     * Writes a length byte, then the block data, then an optional tail. The result is the total
     * bytes written, or 0 when there is no block.
     */
    public final int outputSampleEncryptionData(int sampleSize, int clearHeaderSize) {
        TrackEncryptionBox blockData = this.getEncryptionBoxIfEncrypted();
        if (blockData == null) {
            return 0;
        }

        int internalCount = blockData.perSampleIvSize;
        // A non-zero perSampleIvSize takes the bytes from sampleEncryptionData. Otherwise the
        // block's own byte array is wrapped.
        ParsableByteArray initializationVectorData = (internalCount != 0) ? fragment.sampleEncryptionData : null;

        if (internalCount == 0) {
            byte[] byt = blockData.defaultInitializationVector;
            internalCount = byt.length;
            initializationVectorData = this.defaultInitializationVector;
            initializationVectorData.wrap(byt.length, byt);
            internalCount = byt.length;
        }

        int idx = currentSampleIndex;
        boolean haveSubsampleEncryptionTable = fragment.definesEncryptionData && fragment.sampleHasSubsampleEncryptionTable[idx];

        boolean writeSubsampleEncryptionData = haveSubsampleEncryptionTable || (clearHeaderSize != 0);
        int hb = writeSubsampleEncryptionData ? 128 : 0;
        // Only the low 8 bits of the count are kept, and bit 128 marks a following tail. A count
        // of 16 with a tail gives 0x90.
        int dataLengthField = hb | (internalCount & 0xFF);

        ParsableByteArray header = encryptionSignalByte;
        header.data[0] = (byte) dataLengthField;
        header.setPosition(0);

        int totalWritten = 0;
        output.write(header, 1, 1);
        totalWritten++;

        output.write(initializationVectorData, internalCount, 1);
        totalWritten += internalCount;

        if (!writeSubsampleEncryptionData) {
            return totalWritten;
        }

        ParsableByteArray headerTail = scratch;
        int payloadSize = 8;

        if (haveSubsampleEncryptionTable) {
            ParsableByteArray subsampleEncryptionData = this.fragment.sampleEncryptionData;
            // The 16-bit count is peeked without being consumed, so the read below includes it. A
            // count of 3 gives 3*6+2 = 20 bytes.
            int subsampleCount = subsampleEncryptionData.readUnsignedShort();
            subsampleEncryptionData.skip(-2);
            payloadSize = subsampleCount * 6 + 2;
            if (clearHeaderSize != 0) {
                headerTail.ensureSize(payloadSize);
                byte[] sb = headerTail.data;
                subsampleEncryptionData.read(sb, 0, payloadSize);

                // Add clearHeaderSize to the 16-bit value stored at bytes 2-3
                int clearDataSize = ((sb[2] & 0xFF) << 8) | (sb[3] & 0xFF);
                // The sum is written back as two bytes, so any value above 65535 wraps.
                int adjustedClearDataSize = clearDataSize + clearHeaderSize;

                sb[2] = (byte) ((adjustedClearDataSize >> 8) & 0xFF); // high byte
                sb[3] = (byte) (adjustedClearDataSize & 0xFF);        // low byte
            } else {
                // Write the stored data unchanged.
                headerTail = subsampleEncryptionData;
            }
        } else {
            // The fixed 8-byte tail holds 0x0001, then clearHeaderSize as big-endian 16 bits, then
            // sampleSize as big-endian 32 bits.
            headerTail.ensureSize(payloadSize);
            byte[] sb = headerTail.data;
            sb[0] = 0x00;
            sb[1] = 0x01;
            sb[2] = (byte) ((clearHeaderSize >> 8) & 0xFF);           // clearHeaderSize high byte
            sb[3] = (byte) (clearHeaderSize & 0xFF);                  // clearHeaderSize low byte
            sb[4] = (byte) ((sampleSize >> 24) & 0xFF); // highest byte
            sb[5] = (byte) ((sampleSize >> 16) & 0xFF);
            sb[6] = (byte) ((sampleSize >> 8) & 0xFF);
            sb[7] = (byte) (sampleSize & 0xFF);
        }

        output.write(headerTail, payloadSize, 1);

        totalWritten += payloadSize;

        return totalWritten;
    }

    /**
     * Clears the position and the fragment's state only. The sample table and the default sample
     * values are kept.
     */
    public final void resetFragmentInfo() {
        TrackFragment fragment = this.fragment;
        fragment.trunCount = 0;
        fragment.nextFragmentDecodeTime = 0;
        fragment.nextFragmentDecodeTimeIncludesMoov = false;
        fragment.definesEncryptionData = false;
        fragment.sampleEncryptionDataNeedsFill = false;
        fragment.trackEncryptionBox = null;
        currentSampleIndex = 0;
        currentTrackRunIndex = 0;
        currentSampleInTrackRun = 0;
        firstSampleToOutputIndex = 0;
        currentlyInFragment = false;
    }
}
