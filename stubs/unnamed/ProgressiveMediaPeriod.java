package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the media3 pieces that ProgressiveDownloader (ProgressiveMediaPeriod's
 * ExtractingLoadable) calls: the media period (ProgressiveMediaPeriod: its handler, ICY headers, the
 * track it makes for ICY metadata, its progress interval and runnable), the data source (DataSource;
 * StatsDataSource; DataReader; DataSpec), ICY (IcyHeaders from the response headers; IcyDataSource:
 * the audio without its metadata blocks), the extractor (ExtractorHolder, Extractor,
 * SeekableExtractor for Mp3Extractor, PositionHolder), TrackId, the length-known task (OwnerTask
 * kind 2) and the load ids (LoadEventInfo). The load condition is Lecteur.kt's ConditionVariable.
 */
public class ProgressiveMediaPeriod {
    static final Map<String, String> requestHeaders = Collections.singletonMap("Icy-MetaData", "1");
    static final Format outputFormat = new Format();
    final Handler handler = new Handler(Looper.getMainLooper());
    final long progressInterval;
    final Runnable progressRunnable;
    IcyHeaders icyHeaders;
    boolean lengthKnown;

    public ProgressiveMediaPeriod(long progressInterval, Runnable progressRunnable) {
        this.progressInterval = progressInterval;
        this.progressRunnable = progressRunnable;
    }

    /** The track that ICY metadata goes to. */
    TrackOutput createOutput(TrackId id) {
        return new TrackOutput() {
            @Override
            public void setConfig(Format format) {
            }

            @Override
            public void write(ParsableByteArray data, int length, int sampleDataPart) {
            }
        };
    }
}

interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}

interface DataSource extends DataReader {
    long open(DataSpec spec) throws IOException;

    Map<String, java.util.List<String>> responseHeaders();

    void close() throws IOException;
}

final class DataSpec {
    final Uri uri;
    final int httpMethod;
    final Map<String, String> headers;
    final long position;
    final long length;
    final int flags;

    DataSpec(Uri uri, int httpMethod, Map<String, String> headers, long position, long length, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.headers = headers;
        this.position = position;
        this.length = length;
        this.flags = flags;
    }
}

/** StatsDataSource: the wrapped source, counting what it read. */
final class StatsDataSource implements DataReader {
    final Object inner;
    long bytesRead;

    StatsDataSource(DataSource inner) {
        this.inner = inner;
    }

    long open(DataSpec spec) throws IOException {
        return ((DataSource) inner).open(spec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = ((DataSource) inner).read(buffer, offset, length);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    void close() throws IOException {
        ((DataSource) inner).close();
    }
}

/** IcyHeaders: the metadata interval (icy-metaint) the server announced, or -1. */
final class IcyHeaders {
    final int metadataInterval;

    IcyHeaders(int metadataInterval) {
        this.metadataInterval = metadataInterval;
    }

    static IcyHeaders parse(Map<String, java.util.List<String>> headers) {
        java.util.List<String> interval = headers.get("icy-metaint");
        return interval == null || interval.isEmpty() ? null : new IcyHeaders(Integer.parseInt(interval.get(0).trim()));
    }
}

/** IcyDataSource: metadataIntervalBytes bytes of audio, then a metadata block (length byte times 16) that is skipped. */
final class IcyDataSource implements DataReader {
    DataReader upstream;
    int metadataIntervalBytes;
    Object listener;
    byte[] metadataLengthByteHolder;
    int bytesUntilMetadata;

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (bytesUntilMetadata == 0) {
            if (upstream.read(metadataLengthByteHolder, 0, 1) == -1) {
                return -1;
            }
            int metadata = (metadataLengthByteHolder[0] & 0xFF) * 16;
            byte[] skipped = new byte[Math.max(metadata, 1)];
            for (int done = 0; done < metadata; ) {
                int read = upstream.read(skipped, done, metadata - done);
                if (read == -1) {
                    return -1;
                }
                done += read;
            }
            bytesUntilMetadata = metadataIntervalBytes;
        }
        int read = upstream.read(buffer, offset, Math.min(bytesUntilMetadata, length));
        if (read != -1) {
            bytesUntilMetadata -= read;
        }
        return read;
    }
}

final class TrackId {
    final int id;
    final boolean isIcyTrack;

    TrackId(int id, boolean isIcyTrack) {
        this.id = id;
        this.isIcyTrack = isIcyTrack;
    }
}

interface Extractor {
    void seek(long position, long timeUs);

    /** 0 to go on, 1 to seek to positionHolder.position, -1 at the end. */
    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;
}

abstract class SeekableExtractor implements Extractor {
    boolean metadataPresent;
}

final class PositionHolder {
    long position;
}

/** BundledExtractorsAdapter: the extractor reads from an input over the reader, from position on. */
final class ExtractorHolder {
    Object extractor;
    Object input;
    private final Extractor chosen;
    private byte[] bytes;
    private long start;

    ExtractorHolder(Extractor extractor) {
        this.chosen = extractor;
    }

    void init(DataReader reader, Uri uri, Map<String, java.util.List<String>> headers, long position, long length, ProgressiveMediaPeriod output) throws IOException {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = reader.read(buffer, 0, buffer.length)) != -1; ) {
            all.write(buffer, 0, read);
        }
        bytes = all.toByteArray();
        start = position;
        extractor = chosen;
        input = new ExtractorInput(bytes);
    }

    long position() {
        return input == null ? -1 : start + ((ExtractorInput) input).getPosition();
    }
}

/** Kind 2: the period learns the source's length. */
final class OwnerTask implements Runnable {
    private final ProgressiveMediaPeriod host;

    OwnerTask(ProgressiveMediaPeriod host, byte kind) {
        this.host = host;
    }

    @Override
    public void run() {
        host.lengthKnown = true;
    }
}

final class LoadEventInfo {
    static final AtomicLong idSource = new AtomicLong();
}
