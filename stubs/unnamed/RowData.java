package unnamed;

/** Stands in for compose-ui's Rect as CoordinateLambda's text-field scroll reads the cursor's: its left and right. */
public final class RowData {
    final float left;
    final float right;

    RowData(float left, float right) {
        this.left = left;
        this.right = right;
    }
}
