package unnamed;

import uniffi.selsabex_pont.Suivi;

public final class ProgressTracker implements Suivi {
    public final FloatState progress = new FloatState(0.0f);

    @Override
    public final void avance_PWzV0Is(long current, long total) {
        // A zero total yields 0 instead of dividing by zero. For example, 50 of 200 gives 0.25.
        progress.set(total == 0 ? 0.0f : (float) (Ensure.toDouble(current) / Ensure.toDouble(total)));
    }
}
