package unnamed;

/**
 * Stands in for material3's SheetState (SheetController) and SheetValue (SheetPosition) as
 * TraceAction's kind 1 (SheetState.Saver's restore) builds it; and WorkManager's
 * WorkerStoppedException (StopException) with androidx.tracing's label truncation (TraceUtils),
 * which its last kind reads.
 */
public final class SheetController {
    final boolean skipPartiallyExpanded;
    final ClickAction positionalThreshold;
    final ClickAction velocityThreshold;
    final SheetPosition currentValue;
    final InputAction confirmValueChange;

    public SheetController(boolean skipPartiallyExpanded, ClickAction positionalThreshold, ClickAction velocityThreshold,
                           SheetPosition initialValue, InputAction confirmValueChange) {
        this.skipPartiallyExpanded = skipPartiallyExpanded;
        this.positionalThreshold = positionalThreshold;
        this.velocityThreshold = velocityThreshold;
        this.currentValue = initialValue;
        this.confirmValueChange = confirmValueChange;
    }
}

enum SheetPosition {
    Hidden, Expanded, PartiallyExpanded
}

final class StopException extends java.util.concurrent.CancellationException {
    final int reason;

    StopException(int reason) {
        this.reason = reason;
    }
}

final class TraceUtils {
    /** android.os.Trace takes labels of at most 127 characters. */
    static String truncateLabel(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
