/*
 * Wraps a Sonic to change the speed, pitch or sample rate of interleaved short samples. configure
 * stores the input format and an output format with the same rate and channel count. When the
 * processor is active, flush then latches both formats and either builds a Sonic or zeroes its
 * counters. queueInput copies samples into the Sonic and runs process, and getOutput drains the
 * finished frames into a reused direct buffer. queueEndOfStream pads the input with silence,
 * processes once more and trims the output, while reset restores unit speed and pitch and drops
 * the Sonic.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

/**
 * Changes the speed, pitch or sample rate of PCM audio through a Sonic built at flush.
 */
public final class AudioSpeedProcessor implements AudioProcessor {
    /**
     * Read only when flush builds a new Sonic; the counter-clearing branch of flush leaves an
     * existing Sonic's speed and pitch as they were.
     */
    public float speed;
    public float pitch;
    public PcmFormat inputFormat;
    public PcmFormat activeInputFormat;
    public PcmFormat configuredFormat;
    public PcmFormat activeOutputFormat;
    /**
     * shortBuffer is always a short view of directBuffer, so shorts written through it appear as
     * bytes of directBuffer in native order.
     */
    public ByteBuffer directBuffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer pendingOutput;
    public boolean formatChanged;
    public boolean inputEnded;
    public Sonic sonic;
    public long inputBytes;
    public long outputBytes;

    @Override
    public final boolean isActive() {
        // Inactive while the configured sample rate is -1. Otherwise it is active when speed or
        // pitch differs from 1 by at least 1.0E-4, or when the output rate differs from the input
        // rate; speed 1.00005, for example, counts as unchanged.
        return this.configuredFormat.sampleRate != -1
            && (!(Math.abs(this.speed - 1.0F) < 1.0E-4F)
            || !(Math.abs(this.pitch - 1.0F) < 1.0E-4F)
            || this.configuredFormat.sampleRate != this.inputFormat.sampleRate);
    }

    @Override
    public final boolean isEnded() {
        if (this.inputEnded) {
            Sonic sonic = this.sonic;
            if (sonic != null) {
                StateChecks.check(sonic.outputFrameCount >= 0);
                // Pending output in bytes is frames times channels times 2, so ended means input
                // has ended and getOutput has taken every output frame.
                return (sonic.outputFrameCount * sonic.channelCount << 1) == 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public final ByteBuffer getOutput() {
        Sonic sonic = this.sonic;
        if (sonic != null) {
            int limit = sonic.channelCount;
            StateChecks.check(sonic.outputFrameCount >= 0);
            // Byte count of all pending frames: 100 stereo frames give 2 * (100 << 1) = 400 bytes,
            // which is 200 shorts.
            int valLimit = limit * (sonic.outputFrameCount << 1);
            if (valLimit > 0) {
                if (this.directBuffer.capacity() < valLimit) {
                    ByteBuffer directBuffer = ByteBuffer.allocateDirect(valLimit).order(ByteOrder.nativeOrder());
                    this.shortBuffer = directBuffer.asShortBuffer();
                    this.directBuffer = directBuffer;
                } else {
                    ((Buffer) this.directBuffer).clear();
                    ((Buffer) this.shortBuffer).clear();
                }

                ShortBuffer shortBuffer = this.shortBuffer;
                StateChecks.check(sonic.outputFrameCount >= 0);

                // The buffer holds at least valLimit bytes, so frames equals outputFrameCount and
                // the arraycopy below moves zero samples.
                int frames = Math.min(shortBuffer.remaining() / limit, sonic.outputFrameCount);
                int copied = frames * limit;

                short[] output = sonic.outputBuffer;

                shortBuffer.put(output, 0, copied);
                sonic.outputFrameCount -= frames;

                // Move the frames still pending to the front of the buffer
                System.arraycopy(output, copied, output, 0, sonic.outputFrameCount * limit);
                // The limit set next makes only the valLimit bytes just written readable, because
                // the byte buffer's position stays at 0 while shorts are written through the view.
                this.outputBytes += valLimit;

                ((Buffer) this.directBuffer).limit(valLimit);
                this.pendingOutput = this.directBuffer;
            }
        }

        ByteBuffer pendingOutput = this.pendingOutput;
        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        return pendingOutput;
    }

    @Override
    public final PcmFormat configure(PcmFormat inputAudioFormat) throws UnhandledAudioFormatException {
        // Only encoding code 2 is accepted; any other code throws before any field changes.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        int sampleRate = inputAudioFormat.sampleRate;
        this.inputFormat = inputAudioFormat;
        PcmFormat newFormat = new PcmFormat(sampleRate, inputAudioFormat.channelCount, 2);
        this.configuredFormat = newFormat;
        // Makes the next active flush build a new Sonic instead of clearing the old one.
        this.formatChanged = true;
        return newFormat;
    }

    @Override
    public final void queueEndOfStream() {
        Sonic sonic = this.sonic;
        if (sonic != null) {
            int inputEnd = sonic.inputFrameCount;
            float ratio = sonic.speed / sonic.pitch;
            float pitchValue = sonic.pitch;
            double s = sonic.rate * pitchValue;
            int outputEnd = sonic.remainingInputToCopy;
            // Expected output frames once the remaining input is flushed. With speed 2, pitch 1,
            // rate 1, 1000 input frames and the other terms 0: the ratio is 2, (1000 / 2 + 0.5) /
            // 1 truncates to 500, and the frames already output are added.
            int expectedOutput = (int) (((double) (inputEnd - outputEnd) / (double) ratio + (double) outputEnd + sonic.speedError + (double) sonic.pitchFrameCount) / s + 0.5) + sonic.outputFrameCount;

            sonic.speedError = 0.0D;
            short[] samples = sonic.inputBuffer;
            // Appends 2 * maxRequiredFrameCount frames of zero samples after the buffered input
            // before the final process call.
            int processSize = sonic.maxRequiredFrameCount << 1;
            sonic.inputBuffer = sonic.growBuffer(samples, inputEnd, inputEnd + processSize);

            for (int ch = 0; ch < processSize * sonic.channelCount; ch++) {
                sonic.inputBuffer[inputEnd * sonic.channelCount + ch] = 0;
            }

            sonic.inputFrameCount += processSize;
            sonic.process();

            // Output from the silence padding beyond the expected count is cut off; the max keeps
            // the count from going negative.
            if (sonic.outputFrameCount > expectedOutput) {
                sonic.outputFrameCount = Math.max(expectedOutput, 0);
            }

            // Clear internal state
            sonic.inputFrameCount = 0;
            sonic.remainingInputToCopy = 0;
            sonic.pitchFrameCount = 0;
        }
        // Set even without a Sonic, so isEnded becomes true either way.
        this.inputEnded = true;
    }

    @Override
    public final void reset() {
        this.speed = 1.0F;
        this.pitch = 1.0F;
        PcmFormat audioFormat = PcmFormat.NOT_SET;
        this.inputFormat = audioFormat;
        this.configuredFormat = audioFormat;
        this.activeInputFormat = audioFormat;
        this.activeOutputFormat = audioFormat;
        ByteBuffer emptyBuffer = AudioProcessor.EMPTY_BUFFER;
        this.directBuffer = emptyBuffer;
        this.shortBuffer = emptyBuffer.asShortBuffer();
        this.pendingOutput = emptyBuffer;
        this.formatChanged = false;
        this.sonic = null;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

    @Override
    public final void flush() {
        // Formats are latched only while active. A format change creates a new Sonic;
        // otherwise the existing one's counters are cleared.
        if (isActive()) {
            this.activeInputFormat = this.inputFormat;
            this.activeOutputFormat = this.configuredFormat;
            if (this.formatChanged) {
                int sampleRate = this.activeInputFormat.sampleRate;
                int channels = this.activeInputFormat.channelCount;
                float speed = this.speed;
                float pitch = this.pitch;
                int outSampleRate = this.activeOutputFormat.sampleRate;
                this.sonic = new Sonic(speed, pitch, sampleRate, channels, outSampleRate);
            } else {
                Sonic sonic = this.sonic;
                if (sonic != null) {
                    sonic.inputFrameCount = 0;
                    sonic.outputFrameCount = 0;
                    sonic.pitchFrameCount = 0;
                    sonic.oldRatePosition = 0;
                    sonic.newRatePosition = 0;
                    sonic.remainingInputToCopy = 0;
                    sonic.prevPeriod = 0;
                    sonic.prevMinDiff = 0;
                    sonic.minDiff = 0;
                    sonic.maxDiff = 0;
                    sonic.speedError = 0.0D;
                }
            }
        }
        // These resets run whether or not the processor is active, so queued output and
        // end-of-stream state never survive a flush.
        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        // Empty input returns before the Sonic check, so it never throws. Non-empty input
        // before a Sonic exists throws NullPointerException.
        if (!inputBuffer.hasRemaining()) {
            return;
        }

        Sonic sonic = this.sonic;
        Objects.requireNonNull(sonic);

        // The short view reads the bytes in the input buffer's own byte order and does not move
        // the input buffer's position.
        ShortBuffer shorts = inputBuffer.asShortBuffer();
        int remainingBytes = inputBuffer.remaining();
        this.inputBytes += remainingBytes;

        int total = shorts.remaining();
        int channels = sonic.channelCount;
        // Partial frames are dropped: 10 bytes of stereo are 5 shorts, so 2 frames (4 shorts) are
        // copied while the position below still advances all 10 bytes.
        int inputFrames = total / channels;
        int startFrame = sonic.inputFrameCount;

        shorts.get(
            sonic.inputBuffer = sonic.growBuffer(
                sonic.inputBuffer,
                startFrame,
                inputFrames
            ),
            startFrame * channels,
            (inputFrames * channels << 1) / 2
        );

        sonic.inputFrameCount += inputFrames;
        sonic.process();

        ((Buffer) inputBuffer).position(inputBuffer.position() + remainingBytes);
    }
}
