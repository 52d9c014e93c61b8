/*
 * Immutable DelayBase holding one delay length in milliseconds.
 */
package unnamed;

public final class DelayValue implements DelayBase {
    public final long delayMillis;

    public DelayValue(long delayMillis) {
        this.delayMillis = delayMillis;
    }

}
