package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands in for media3's AudioProcessor (with its AudioFormat as PcmFormat, its
 * UnhandledAudioFormatException and Assertions.checkState as StateChecks): the members that
 * AudioSpeedProcessor implements and reads.
 */
public interface AudioProcessor {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    PcmFormat configure(PcmFormat inputAudioFormat) throws UnhandledAudioFormatException;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();
}

final class PcmFormat {
    static final PcmFormat NOT_SET = new PcmFormat(-1, -1, -1);
    final int sampleRate;
    final int channelCount;
    final int encoding;

    PcmFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}

final class UnhandledAudioFormatException extends Exception {
    UnhandledAudioFormatException(PcmFormat format) {
        // The message lists the three fields, where media3's version appends the format's string
        // form and also keeps the format in a field.
        super("Unhandled input format: " + format.sampleRate + " Hz, " + format.channelCount + " channels, encoding " + format.encoding);
    }
}

final class StateChecks {
    static void check(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
