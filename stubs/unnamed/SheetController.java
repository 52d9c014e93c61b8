package unnamed;

/**
 * Stands in for material3's SheetState (SheetController) as
 * ViewerAction's kinds 3 (the motion specs set by ModalBottomSheet's side effect) and 4 (its
 * onDismissRequest) use it; the sheet's anchored-drag state is in SheetPieces.kt.
 */
public final class SheetController {
    public AnimatedFloatSpec showSpec;
    public AnimatedFloatSpec hideSpec;
    public AnimatedFloatSpec snapSpec;
    public final AnchoredState anchoredState = new AnchoredState();
}
