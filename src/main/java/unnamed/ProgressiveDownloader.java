/*
 * Downloads a progressive stream for ProgressiveMediaPeriod by feeding it to an extractor inside
 * load. Each pass of load's outer loop opens the source at positionHolder.position, reports the
 * length and ICY headers to the period, prepares extractorHolder, then calls the extractor's read
 * repeatedly. Before each read it waits on loadCondition, and it closes that condition when it
 * posts progress. A pass ends on a seek request, at the end of reading, on cancellation or on an
 * exception. Each time, the extractor's offset is saved to positionHolder and the source is
 * closed, so the next pass resumes there.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

/**
 * Streams a URI into the extractor and reopens the source after each seek request.
 * positionHolder.position holds the byte offset to resume from. loadCanceled is the stop flag, and
 * it is volatile because another thread sets it while load runs.
 */
public final class ProgressiveDownloader {
    public DataSpec dataSpec;
    public final StatsDataSource dataSource;
    public final ExtractorHolder extractorHolder;
    public final ConditionVariable loadCondition;
    public final PositionHolder positionHolder;
    public boolean pendingExtractorSeek;
    public final Uri uri;
    public final ProgressiveMediaPeriod period;
    public volatile boolean loadCanceled;
    public boolean seenIcyMetadata;
    public final ProgressiveMediaPeriod extractorOutput;
    public long seekTimeUs;
    public TrackOutput icyTrackOutput;

    public ProgressiveDownloader(ProgressiveMediaPeriod period, Uri uri, DataSource dataSource, ExtractorHolder extractorHolder, ProgressiveMediaPeriod extractorOutput, ConditionVariable loadCondition) {
        this.period = period;
        this.uri = uri;
        // Every open and close in load goes through this wrapper, and the cast of dataSource.inner
        // reaches the wrapped source for its response headers.
        this.dataSource = new StatsDataSource(dataSource);
        this.extractorHolder = extractorHolder;
        this.extractorOutput = extractorOutput;
        this.loadCondition = loadCondition;
        this.positionHolder = new PositionHolder();
        // Starts true so the first pass seeks the extractor to the start offset and seekTimeUs;
        // load then clears it, so later reopens after a seek request leave the extractor alone.
        this.pendingExtractorSeek = true;
        LoadEventInfo.idSource.getAndIncrement();
        // Offset 0 here; load rebuilds the spec from positionHolder.position before every open, so
        // this value is replaced before use.
        this.dataSpec = buildDataSpec(0L);
    }

    public final DataSpec buildDataSpec(long position) {
        Map map = Collections.EMPTY_MAP;
        Map headers = ProgressiveMediaPeriod.requestHeaders;
        return new DataSpec(this.uri, 1, headers, position, -1L, 6);
    }

    public final void load() throws IOException {
        int i = 0;
        while (i == 0 && !this.loadCanceled) {
            opened: {
                try {
                    long position = this.positionHolder.position;
                    DataSpec spec = this.dataSpec = buildDataSpec(position);
                    long length = this.dataSource.open(spec);
                    if (this.loadCanceled) {
                        break opened;
                    }
                    // open returns the byte count from position, or -1 when it is unknown; adding
                    // position turns it into the absolute end. Example: resuming at 500 with 1500
                    // bytes left gives 2000, which extractorHolder.init receives. With -1 nothing
                    // is posted and init gets -1.
                    if (length != -1L) {
                        length += position;
                        ProgressiveMediaPeriod host = this.period;
                        host.handler.post(new OwnerTask(host, (byte) 2));
                    }
                    // Parsed from the freshly opened source, so each reopen refreshes
                    // period.icyHeaders; null sends the code below down the plain branch.
                    this.period.icyHeaders = IcyHeaders.parse(((DataSource) this.dataSource.inner).responseHeaders());
                    StatsDataSource dataSource = this.dataSource;
                    IcyHeaders icyHeaders = this.period.icyHeaders;
                    DataReader reader;
                    int metadataInterval;
                    // When the ICY headers give a metadata interval, reads go through an
                    // IcyDataSource and a separate output track is created. Otherwise the extractor
                    // reads the source directly. An interval of 0 or less fails the check.
                    if (icyHeaders != null && (metadataInterval = icyHeaders.metadataInterval) != -1) {
                        IcyDataSource icyDataSource = new IcyDataSource();
                        reader = icyDataSource;
                        Checks.require(metadataInterval > 0);
                        icyDataSource.upstream = dataSource;
                        icyDataSource.metadataIntervalBytes = metadataInterval;
                        icyDataSource.listener = this;
                        icyDataSource.metadataLengthByteHolder = new byte[1];
                        icyDataSource.bytesUntilMetadata = metadataInterval;
                        (this.icyTrackOutput = this.period.createOutput(new TrackId(0, true))).format(ProgressiveMediaPeriod.outputFormat);
                    } else {
                        reader = dataSource;
                    }
                    // The extractor reads from whichever reader was chosen, with the absolute
                    // start offset and end length, and writes its tracks to extractorOutput.
                    this.extractorHolder.init(reader, this.uri, ((DataSource) this.dataSource.inner).responseHeaders(), position, length, this.extractorOutput);
                    if (this.period.icyHeaders != null) {
                        Extractor current = (Extractor) this.extractorHolder.extractor;
                        if (current != null && current instanceof SeekableExtractor) {
                            ((SeekableExtractor) current).metadataPresent = true;
                        }
                    }
                    if (this.pendingExtractorSeek) {
                        Extractor extractor = (Extractor) this.extractorHolder.extractor;
                        extractor.getClass();
                        extractor.seek(position, this.seekTimeUs);
                        this.pendingExtractorSeek = false;
                    }
                    while (i == 0 && !this.loadCanceled) {
                        try {
                            // Blocks until another thread opens loadCondition. An interrupt
                            // becomes InterruptedIOException, which the catch below treats like
                            // any failure: save the offset, close, rethrow.
                            ConditionVariable loadCondition = this.loadCondition;
                            synchronized (loadCondition) {
                                while (!loadCondition.isOpen) {
                                    loadCondition.clock.getClass();
                                    loadCondition.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                        ExtractorHolder holder = this.extractorHolder;
                        PositionHolder positionHolder = this.positionHolder;
                        Extractor extractor = (Extractor) holder.extractor;
                        extractor.getClass();
                        ExtractorInput input = (ExtractorInput) holder.input;
                        input.getClass();
                        // read returns 0 to keep looping. positionHolder goes into read and is not
                        // overwritten after a seek request (1), so the next pass opens wherever
                        // read left it; any other result ends both loops.
                        i = extractor.read(input, positionHolder);
                        long current = this.extractorHolder.position();
                        // Once the extractor passes progressInterval bytes beyond the last report,
                        // loadCondition is closed, so the next read waits for a reopen, and
                        // progressRunnable is posted. Example: with position 0 and an interval of
                        // 1000, a report fires at offset 1001 and the next threshold is 2001.
                        if (current > this.period.progressInterval + position) {
                            ConditionVariable openCondition2 = this.loadCondition;
                            synchronized (openCondition2) {
                                openCondition2.isOpen = false;
                            }
                            ProgressiveMediaPeriod host = this.period;
                            host.handler.post(host.progressRunnable);
                            position = current;
                        }
                    }
                } catch (Throwable th) {
                    // After a seek request the requested offset is kept; otherwise the extractor's
                    // offset is saved. A close failure is dropped so that the original throwable
                    // is the one rethrown.
                    if (i != 1 && this.extractorHolder.position() != -1L) {
                        this.positionHolder.position = this.extractorHolder.position();
                    }
                    StatsDataSource source = this.dataSource;
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                        }
                    }
                    throw th;
                }
                // A seek request reopens the source at the position the extractor asked for
                if (i == 1) {
                    // Reset so the outer loop starts another pass instead of stopping.
                    i = 0;
                } else if (this.extractorHolder.position() != -1L) {
                    this.positionHolder.position = this.extractorHolder.position();
                }
                StatsDataSource source = this.dataSource;
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                    }
                }
                // Back to the outer condition: after a seek i is 0 and a new pass opens; after any
                // other result or a cancel the loop exits and load returns.
                continue;
            }
            // Canceled right after opening the source
            if (i != 1 && this.extractorHolder.position() != -1L) {
                this.positionHolder.position = this.extractorHolder.position();
            }
            StatsDataSource source = this.dataSource;
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                }
            }
            return;
        }
    }
}
