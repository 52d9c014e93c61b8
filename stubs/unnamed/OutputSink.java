package unnamed;

/**
 * Stands in for media3's TrackOutput (OutputSink: the format, then sample data) and the fragmented
 * MP4 records that BlockEncoder (FragmentedMp4Extractor.TrackBundle) reads: Format (EncoderConfig),
 * TrackSampleTable (CodeTables, with its Track's encryption boxes as CodeTables.table.blocks),
 * DefaultSampleValues (BlockHeader), TrackFragment (EncoderState) and TrackEncryptionBox (BlockData).
 */
public interface OutputSink {
    void setConfig(EncoderConfig format);

    /** format, as ProgressiveDownloader calls it. */
    default void format(EncoderConfig format) {
        setConfig(format);
    }

    /** sampleData: length bytes from data's position. */
    void write(ParsableByteArray data, int length, int sampleDataPart);
}

final class EncoderConfig {
}

final class CodeTables {
    final int[] flags;
    final TrackBoxes table;

    CodeTables(int[] flags, TrackBoxes table) {
        this.flags = flags;
        this.table = table;
    }
}

final class TrackBoxes {
    final BlockData[] blocks;

    TrackBoxes(BlockData[] blocks) {
        this.blocks = blocks;
    }
}

final class BlockHeader {
    final int typeIndex;

    BlockHeader(int typeIndex) {
        this.typeIndex = typeIndex;
    }
}

final class EncoderState {
    BlockHeader header;
    BlockData block;
    int[] runLengths = new int[0];
    boolean[] syncFlags = new boolean[0];
    boolean[] perSampleFlags = new boolean[0];
    final ParsableByteArray perSampleData = new ParsableByteArray();
    boolean hasPerSampleData;
    boolean perSampleDataPending;
    int runTotal;
    long nextDecodeTime;
    boolean decodeTimeFromHeader;
}

final class BlockData {
    final boolean enabled;
    final int dataSize;
    final byte[] data;

    BlockData(boolean enabled, int dataSize, byte[] data) {
        this.enabled = enabled;
        this.dataSize = dataSize;
        this.data = data;
    }
}
