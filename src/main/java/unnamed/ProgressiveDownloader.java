package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

/**
 * Streams a URI into the extractor and reopens the source after each seek request.
 * permissionTracker.position holds the byte offset to resume from. settings is the stop flag, and
 * it is volatile because another thread sets it while load runs.
 */
public final class ProgressiveDownloader {
    public DataSpec dataSpec;
    public final Callback3 controller;
    public final ExtractorHolder extractorHolder;
    public final OpenCondition onLiberate;
    public final PositionHolder permissionTracker;
    public boolean reorderAfterHeader;
    public final Uri scope;
    public final DownloadHost downloadHost;
    public volatile boolean settings;
    public boolean sort;
    public final DownloadHost triggerOnLiberate;
    public long updateFolderInfo;
    public OutputSink updateOptionVisibility;

    public ProgressiveDownloader(DownloadHost downloadHost, Uri uri, DataSource dataSource, ExtractorHolder extractorHolder, DownloadHost downloadHost2, OpenCondition openCondition) {
        this.downloadHost = downloadHost;
        this.scope = uri;
        this.controller = new Callback3(dataSource);
        this.extractorHolder = extractorHolder;
        this.triggerOnLiberate = downloadHost2;
        this.onLiberate = openCondition;
        this.permissionTracker = new PositionHolder();
        this.reorderAfterHeader = true;
        InstanceCounter.counter.getAndIncrement();
        this.dataSpec = buildDataSpec(0L);
    }

    /**
     * position is the byte offset to open at. The -1 length matches the -1 "unknown length" that
     * load checks after opening.
     */
    public final DataSpec buildDataSpec(long position) {
        Map map = Collections.EMPTY_MAP;
        Map headers = DownloadHost.requestHeaders;
        return new DataSpec(this.scope, 1, headers, position, -1L, 6);
    }

    /**
     * The outer loop reopens the source for as long as the extractor returns 1. That value is
     * reset to 0 below, so the loop ends on any other result or when stop is requested.
     */
    public final void load() throws IOException {
        int i = 0;
        while (i == 0 && !this.settings) {
            opened: {
                try {
                    long position = this.permissionTracker.position;
                    DataSpec spec = this.dataSpec = buildDataSpec(position);
                    long length = this.controller.open(spec);
                    if (this.settings) {
                        break opened;
                    }
                    // open returns the length from position onward. Adding position gives the
                    // absolute end, so opening at 1000 with 500 bytes left gives 1500.
                    if (length != -1L) {
                        length += position;
                        DownloadHost host = this.downloadHost;
                        host.handler.post(new OwnerTask(host, (byte) 2));
                    }
                    this.downloadHost.contentInfo = ContentInfo.parse(((DataSource) this.controller.inner).responseHeaders());
                    Callback3 callback3 = this.controller;
                    ContentInfo contentInfo = this.downloadHost.contentInfo;
                    DataReader reader;
                    int chunkLength;
                    // When the content info gives a chunk length, reads go through a ChunkedReader
                    // and a separate output track is created. Otherwise the extractor reads the
                    // source directly. A chunk length of 0 or less fails the check.
                    if (contentInfo != null && (chunkLength = contentInfo.chunkLength) != -1) {
                        ChunkedReader chunkedReader = new ChunkedReader();
                        reader = chunkedReader;
                        Checks.require(chunkLength > 0);
                        chunkedReader.upstream = callback3;
                        chunkedReader.chunkLength = chunkLength;
                        chunkedReader.listener = this;
                        chunkedReader.scratch = new byte[1];
                        chunkedReader.remaining = chunkLength;
                        (this.updateOptionVisibility = this.downloadHost.createOutput(new TrackId(0, true))).format(DownloadHost.outputFormat);
                    } else {
                        reader = callback3;
                    }
                    this.extractorHolder.init(reader, this.scope, ((DataSource) this.controller.inner).responseHeaders(), position, length, this.triggerOnLiberate);
                    if (this.downloadHost.contentInfo != null) {
                        Extractor current = (Extractor) this.extractorHolder.extractor;
                        if (current != null && current instanceof SeekableExtractor) {
                            ((SeekableExtractor) current).metadataPresent = true;
                        }
                    }
                    // The extractor is seeked only on the first successful open. Later reopens
                    // continue from the position it asked for.
                    if (this.reorderAfterHeader) {
                        Extractor extractor = (Extractor) this.extractorHolder.extractor;
                        extractor.getClass();
                        extractor.seek(position, this.updateFolderInfo);
                        this.reorderAfterHeader = false;
                    }
                    while (i == 0 && !this.settings) {
                        try {
                            OpenCondition openCondition = this.onLiberate;
                            synchronized (openCondition) {
                                // Blocks until the host opens the condition. An interrupt becomes
                                // an InterruptedIOException, so callers see it as an I/O failure.
                                while (!openCondition.isOpen) {
                                    openCondition.clock.getClass();
                                    openCondition.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                        ExtractorHolder holder = this.extractorHolder;
                        PositionHolder positionHolder = this.permissionTracker;
                        Extractor extractor = (Extractor) holder.extractor;
                        extractor.getClass();
                        Input input = (Input) holder.input;
                        input.getClass();
                        i = extractor.read(input, positionHolder);
                        long current = this.extractorHolder.position();
                        // Once more than progressInterval bytes have been read past the last
                        // checkpoint, the condition is closed and progress is posted. With a
                        // checkpoint at 0 and an interval of 1000, reaching 1001 pauses the loop
                        // until the host reopens it.
                        if (current > this.downloadHost.progressInterval + position) {
                            OpenCondition openCondition2 = this.onLiberate;
                            synchronized (openCondition2) {
                                openCondition2.isOpen = false;
                            }
                            DownloadHost host = this.downloadHost;
                            host.handler.post(host.progressRunnable);
                            position = current;
                        }
                    }
                } catch (Throwable th) {
                    // The offset reached is saved so a retry resumes there. When the extractor
                    // asked to seek, the target it wrote into positionHolder is kept. Close errors
                    // are swallowed so the original throwable is the one rethrown.
                    if (i != 1 && this.extractorHolder.position() != -1L) {
                        this.permissionTracker.position = this.extractorHolder.position();
                    }
                    Callback3 source = this.controller;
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
                    i = 0;
                } else if (this.extractorHolder.position() != -1L) {
                    this.permissionTracker.position = this.extractorHolder.position();
                }
                Callback3 source = this.controller;
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                    }
                }
                continue;
            }
            // Canceled right after opening the source
            if (i != 1 && this.extractorHolder.position() != -1L) {
                this.permissionTracker.position = this.extractorHolder.position();
            }
            Callback3 source = this.controller;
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
