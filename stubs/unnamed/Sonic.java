package unnamed;

/**
 * Stands in for media3's Sonic, written from AudioSpeedProcessor's calls: 16-bit interleaved
 * frames go into inputBuffer, process() stretches them in time by speed / pitch (whole chunks of
 * 10 ms kept, dropped or repeated, so the pitch stays) and then resamples by rate * pitch into
 * outputBuffer. speedError holds the output owed for input already taken, pitchFrameCount the
 * stretched frames not yet resampled. The other counters are kept for flush to clear.
 */
final class Sonic {
    final float speed;
    final float pitch;
    final float rate;
    final int channelCount;
    final int maxRequiredFrameCount;
    short[] inputBuffer;
    short[] outputBuffer;
    private short[] pitchBuffer;
    int inputFrameCount;
    int outputFrameCount;
    int pitchFrameCount;
    int remainingInputToCopy;
    int oldRatePosition;
    int newRatePosition;
    int prevPeriod;
    int prevMinDiff;
    int minDiff;
    int maxDiff;
    double speedError;
    private double ratePosition;

    Sonic(float speed, float pitch, int inputSampleRate, int channelCount, int outputSampleRate) {
        this.speed = speed;
        this.pitch = pitch;
        this.rate = (float) inputSampleRate / outputSampleRate;
        this.channelCount = channelCount;
        this.maxRequiredFrameCount = Math.max(1, inputSampleRate / 100);
        this.inputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.outputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.pitchBuffer = new short[maxRequiredFrameCount * channelCount];
    }

    /** The buffer, grown if it cannot hold frameCount frames and additionalFrames more. */
    short[] growBuffer(short[] buffer, int frameCount, int additionalFrames) {
        int needed = (frameCount + additionalFrames) * channelCount;
        return buffer.length >= needed ? buffer : java.util.Arrays.copyOf(buffer, needed);
    }

    void process() {
        int chunk = maxRequiredFrameCount;
        double ratio = speed / pitch;
        int taken = 0;
        while (inputFrameCount - taken >= chunk) {
            speedError += chunk / ratio;
            while (speedError >= chunk) {
                pitchBuffer = growBuffer(pitchBuffer, pitchFrameCount, chunk);
                System.arraycopy(inputBuffer, taken * channelCount, pitchBuffer, pitchFrameCount * channelCount, chunk * channelCount);
                pitchFrameCount += chunk;
                speedError -= chunk;
            }
            taken += chunk;
        }
        inputFrameCount -= taken;
        System.arraycopy(inputBuffer, taken * channelCount, inputBuffer, 0, inputFrameCount * channelCount);
        double step = rate * pitch;
        while (ratePosition < pitchFrameCount) {
            outputBuffer = growBuffer(outputBuffer, outputFrameCount, 1);
            System.arraycopy(pitchBuffer, (int) ratePosition * channelCount, outputBuffer, outputFrameCount * channelCount, channelCount);
            outputFrameCount++;
            ratePosition += step;
        }
        int used = Math.min((int) ratePosition, pitchFrameCount);
        ratePosition -= used;
        pitchFrameCount -= used;
        System.arraycopy(pitchBuffer, used * channelCount, pitchBuffer, 0, pitchFrameCount * channelCount);
    }
}
