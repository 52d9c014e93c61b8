package unnamed;

/**
 * Stands in for media3's TrackOutput (the format, then sample data) and the fragmented MP4 records
 * that TrackBundle (FragmentedMp4Extractor's) reads: Format, TrackSampleTable (with its
 * Track's encryption boxes as TrackSampleTable.track.blocks), DefaultSampleValues, TrackFragment and
 * TrackEncryptionBox.
 */
public interface TrackOutput {
    void setConfig(Format format);

    /** format, as ProgressiveDownloader calls it. */
    default void format(Format format) {
        setConfig(format);
    }

    /** sampleData: length bytes from data's position. */
    void write(ParsableByteArray data, int length, int sampleDataPart);
}

final class Format {
}

final class TrackSampleTable {
    final int[] flags;
    final TrackBoxes track;

    TrackSampleTable(int[] flags, TrackBoxes track) {
        this.flags = flags;
        this.track = track;
    }
}

final class TrackBoxes {
    final TrackEncryptionBox[] blocks;

    TrackBoxes(TrackEncryptionBox[] blocks) {
        this.blocks = blocks;
    }
}

final class DefaultSampleValues {
    final int sampleDescriptionIndex;

    DefaultSampleValues(int sampleDescriptionIndex) {
        this.sampleDescriptionIndex = sampleDescriptionIndex;
    }
}

final class TrackFragment {
    DefaultSampleValues header;
    TrackEncryptionBox trackEncryptionBox;
    int[] trunLength = new int[0];
    boolean[] sampleIsSyncFrameTable = new boolean[0];
    boolean[] sampleHasSubsampleEncryptionTable = new boolean[0];
    final ParsableByteArray sampleEncryptionData = new ParsableByteArray();
    boolean definesEncryptionData;
    boolean sampleEncryptionDataNeedsFill;
    int trunCount;
    long nextFragmentDecodeTime;
    boolean nextFragmentDecodeTimeIncludesMoov;
}

final class TrackEncryptionBox {
    final boolean isEncrypted;
    final int perSampleIvSize;
    final byte[] defaultInitializationVector;

    TrackEncryptionBox(boolean isEncrypted, int perSampleIvSize, byte[] defaultInitializationVector) {
        this.isEncrypted = isEncrypted;
        this.perSampleIvSize = perSampleIvSize;
        this.defaultInitializationVector = defaultInitializationVector;
    }
}
