/*
 * Estimates the velocity along one axis from a ring of up to 20 timed position samples. addSample
 * writes each sample into the next slot and reuses the holder object once a slot has been filled.
 * computeVelocity walks back from the newest sample to gather a recent run with no large gaps into
 * the positions and durations arrays. It then fits that run with one of two strategies, scales the
 * result by 1000 and clamps it to plus or minus the given maximum. Too few usable samples give 0.
 */
package unnamed;

public final class AxisVelocityTracker {
    public final float[] durations;
    public final VelocityStrategy strategy;
    /**
     * Ring buffer slots stay null until first written, and sampleIndex points at the newest one.
     */
    public final VelocitySample[] samples = new VelocitySample[20];
    /**
     * This is the fewest gathered samples a strategy needs before it can return a non-zero
     * velocity: 3 for ordinal 0 and 2 for ordinal 1.
     */
    public final byte requiredCount;
    public final float[] positions;
    /**
     * When true, the ordinal 1 branch reads each sample's position as a change since the previous
     * sample, dividing that lone value by the time step, rather than as an absolute position.
     */
    public final boolean differential;
    /**
     * Receives the coefficients written by LeastSquares.solveLsq2; index 1 is read as the
     * velocity.
     */
    public final float[] scratch;
    public int sampleIndex;

    public AxisVelocityTracker(boolean differential, VelocityStrategy strategy) {
        byte required;
        this.differential = differential;
        this.strategy = strategy;
        VelocityStrategy velocityStrategy = VelocityStrategy.Lsq2;
        // Differential axes are refused with Lsq2 before any array is allocated.
        if (differential && strategy.equals(velocityStrategy)) {
            ErrorThrower.fail("Lsq2 not (yet) supported for differential axes");
            throw null;
        }
        switch (strategy.ordinal()) {
            case 0:
                required = 3;
                break;
            case 1:
                required = 2;
                break;
            default:
                Unreachable.unreachable();
                throw null;
        }
        this.requiredCount = required;
        this.positions = new float[20];
        this.durations = new float[20];
        this.scratch = new float[3];
    }

    public final void addSample(long time, float position) {
        // The index advances before the write, so sampleIndex always names the slot just filled.
        // On a fresh tracker the first sample lands in slot 1, and slot 0 stays null until the
        // 20th call.
        int index = (this.sampleIndex + 1) % 20;
        this.sampleIndex = index;
        VelocitySample velocitySample = this.samples[index];
        if (velocitySample == null) {
            VelocitySample newSample = new VelocitySample();
            newSample.time = time;
            newSample.position = position;
            this.samples[index] = newSample;
            return;
        }
        velocitySample.time = time;
        velocitySample.position = position;
    }

    public final float computeVelocity(float maximumVelocity) {
        // A non-positive maximum only logs a warning; the clamp at the end still uses it as given.
        if (!(maximumVelocity > 0.0f)) {
            Diagnostics.warn("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }
        float result;
        int index = this.sampleIndex;
        VelocitySample newest = this.samples[index];
        if (newest != null) {
            VelocitySample previousSample = newest;
            int count = 0;
            boolean isDifferential;
            VelocityStrategy velocityStrategy;
            float[] positionArr;
            float[] durationArr;
            // Walks backwards from the newest slot, wrapping from 0 to 19. It stops at an empty
            // slot, at a sample more than 100 time units older than the newest, at a gap above 40
            // from previousSample, or after 20 samples.
            while (true) {
                VelocitySample sample = this.samples[index];
                isDifferential = this.differential;
                velocityStrategy = this.strategy;
                positionArr = this.positions;
                durationArr = this.durations;
                if (sample != null) {
                    // durations receive -age, so the newest entry is 0 and older ones are
                    // negative; positions[0] is always the newest sample.
                    long age = newest.time - sample.time;
                    float gap = Math.abs(sample.time - previousSample.time);
                    // For non-differential axes whose strategy is not Lsq2, the gap is always
                    // measured from the newest sample; otherwise it is measured from the last
                    // sample kept.
                    VelocitySample nextPrevious = (velocityStrategy != VelocityStrategy.Lsq2 && !isDifferential) ? newest : sample;
                    if (age <= 100 && gap <= 40) {
                        positionArr[count] = sample.position;
                        durationArr[count] = -age;
                        int wrapped = index == 0 ? 20 : index;
                        previousSample = nextPrevious;
                        index = wrapped - 1;
                        int nextCount = count + 1;
                        if (nextCount < 20) {
                            count = nextCount;
                            continue;
                        } else {
                            count = nextCount;
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            if (count >= this.requiredCount) {
                float velocity = 0.0f;
                switch (velocityStrategy.ordinal()) {
                    case 0:
                        try {
                            float[] scratch = this.scratch;
                            // A fit that throws IllegalArgumentException leaves velocity at 0.
                            LeastSquares.solveLsq2(durationArr, positionArr, count, scratch);
                            velocity = scratch[1];
                            break;
                        } catch (IllegalArgumentException e) {
                            break;
                        }
                    // Runs from the oldest sample to the newest, turning each segment's velocity
                    // into an energy-like sum and back again through signum times sqrt(2|E|).
                    // Example: positions 0 at time -10 and 5 at time 0 give a slope of 0.5. That
                    // makes energy 0.25, halved to 0.125 because it is the first segment. The
                    // velocity is then sqrt(0.25) = 0.5, which becomes 500 after scaling.
                    case 1:
                        float energy = 0.0f;
                        int lower = count - 1;
                        float previousTime = durationArr[lower];
                        int last = lower;
                        for (int upper = last; upper > 0; upper = lower) {
                            lower = upper - 1;
                            float time = durationArr[lower];
                            // Samples with equal times are skipped, but previousTime still moves
                            // on to the next sample.
                            if (previousTime != time) {
                                float segmentVelocity = (!isDifferential ? positionArr[upper] - positionArr[lower] : -positionArr[lower]) / (previousTime - time);
                                float delta = segmentVelocity - (Math.signum(energy) * ((float) Math.sqrt(2.0f * Math.abs(energy))));
                                energy += Math.abs(segmentVelocity) * delta;
                                if (upper == last) {
                                    energy *= 0.5f;
                                }
                            }
                            previousTime = time;
                        }
                        velocity = Math.signum(energy) * ((float) Math.sqrt(2.0f * Math.abs(energy)));
                        break;
                    default:
                        Unreachable.unreachable();
                        return 0.0f;
                }
                // Scales the per-time-unit slope by 1000.
                velocity *= 1000;
                result = velocity;
            } else {
                result = 0.0f;
            }
        } else {
            result = 0.0f;
        }
        // Zero and NaN both map to 0; otherwise the sign is kept and the magnitude is capped at
        // maximumVelocity.
        if (!(result == 0.0f) && !Float.isNaN(result)) {
            if (result > 0.0f) {
                return result > maximumVelocity ? maximumVelocity : result;
            }
            float minimum = -maximumVelocity;
            return result < minimum ? minimum : result;
        }
        return 0.0f;
    }

    /**
     * Absolute positions fitted with Lsq2.
     */
    public AxisVelocityTracker() {
        this(false, VelocityStrategy.Lsq2);
    }

    /**
     * Differential positions with Impulse; the argument only selects this constructor.
     */
    public AxisVelocityTracker(int ignored) {
        this(true, VelocityStrategy.Impulse);
    }
}
