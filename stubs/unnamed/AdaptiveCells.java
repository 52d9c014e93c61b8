package unnamed;

/** Stands in for compose foundation's GridCells.Adaptive: nothing is measured, so the grid is one list. */
public final class AdaptiveCells {
}
