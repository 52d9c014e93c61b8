package unnamed;

/**
 * Stands in for the column, row and box measure policies that AppUtils builds (columnMeasurePolicy,
 * rowMeasurePolicy, Box's maybeCachedBoxMeasurePolicy) and for Box(modifier): a policy only says
 * what the node is.
 */
final class LayoutPolicies {
    private LayoutPolicies() {
    }
}

final class ColumnMeasurePolicy extends MeasurePolicy {
    ColumnMeasurePolicy() {
        super("column");
    }
}

final class RowMeasurePolicy extends MeasurePolicy {
    RowMeasurePolicy() {
        super("row");
    }
}

final class BoxMeasurePolicy extends MeasurePolicy {
    BoxMeasurePolicy() {
        super("box");
    }
}

final class ColumnKt {
    static ColumnMeasurePolicy columnMeasurePolicy(Object arrangement, Object alignment, Composer composer, int changed) {
        return new ColumnMeasurePolicy();
    }
}

final class RowKt {
    static RowMeasurePolicy rowMeasurePolicy(Object arrangement, Object alignment, Composer composer, int changed) {
        return new RowMeasurePolicy();
    }
}

final class BoxKt {
    static BoxMeasurePolicy maybeCachedBoxMeasurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new BoxMeasurePolicy();
    }

    /** Box(modifier) with no content: the Photos cell's selection tint, printed as "teinte". */
    static void Box(Modifier modifier, Composer composer, int changed) {
        Ui.node(composer, "teinte", modifier, null, null, true, null, null, null);
    }
}
