package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for material3's SheetState (SheetController) as ViewerAction's kinds 3 (the motion
 * specs set by ModalBottomSheet's side effect) and 4 (its onDismissRequest) use it, and as
 * TraceAction's kind 1 (SheetState.Saver's restore) builds it; SheetValue (SheetPosition) and the
 * sheet's anchored-drag state is in SheetPieces.kt. Also WorkManager's WorkerStoppedException
 * (StopException) and androidx.tracing's label truncation (TraceUtils), which TraceAction's last
 * kind reads.
 */
public final class SheetController {
    public AnimatedFloatSpec showSpec;
    public AnimatedFloatSpec hideSpec;
    public AnimatedFloatSpec snapSpec;
    public final AnchoredState anchoredState = new AnchoredState();
    boolean skipPartiallyExpanded;
    Function0<Object> positionalThreshold;
    Function0<Object> velocityThreshold;
    SheetPosition currentValue;
    Function1<Object, Object> confirmValueChange;

    public SheetController() {
    }

    public SheetController(boolean skipPartiallyExpanded, Function0<Object> positionalThreshold, Function0<Object> velocityThreshold,
                           SheetPosition initialValue, Function1<Object, Object> confirmValueChange) {
        this.skipPartiallyExpanded = skipPartiallyExpanded;
        this.positionalThreshold = positionalThreshold;
        this.velocityThreshold = velocityThreshold;
        this.currentValue = initialValue;
        this.confirmValueChange = confirmValueChange;
    }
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
