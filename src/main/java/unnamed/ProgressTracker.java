/*
 * Receives progress callbacks and publishes the done/total ratio as Compose float state, starting
 * at 0.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import kotlin.UnsignedKt;
import uniffi.selsabex_pont.Suivi;

public final class ProgressTracker implements Suivi {
    public final MutableFloatState progress = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);

    @Override
    public final void avance(long current, long total) {
        // Both values are read as unsigned, so 50 of 200 gives 0.25; a total of 0 yields 0 instead
        // of dividing.
        progress.setFloatValue(total == 0 ? 0.0f : (float) (UnsignedKt.ulongToDouble(current) / UnsignedKt.ulongToDouble(total)));
    }
}
