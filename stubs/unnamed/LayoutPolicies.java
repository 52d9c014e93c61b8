package unnamed;

/**
 * Stands in for the column, row and box measure policies that AppUtils builds under their R8 names
 * (columnMeasurePolicy as ev.a, rowMeasurePolicy as ii2.a, Box's policy as pn.c) and for Box(modifier)
 * (pn.a): a policy only says what the node is.
 */
final class LayoutPolicies {
    private LayoutPolicies() {
    }
}

final class gv extends MeasurePolicy {
    gv() {
        super("column");
    }
}

final class ji2 extends MeasurePolicy {
    ji2() {
        super("row");
    }
}

final class zi1 extends MeasurePolicy {
    zi1() {
        super("box");
    }
}

final class ev {
    static gv a(Object arrangement, Object alignment, Composer composer, int changed) {
        return new gv();
    }
}

final class ii2 {
    static ji2 a(Object arrangement, Object alignment, Composer composer, int changed) {
        return new ji2();
    }
}

final class pn {
    static zi1 c(Object alignment, boolean propagateMinConstraints) {
        return new zi1();
    }

    /** Box(modifier) with no content: the Photos cell's selection tint, printed as "teinte". */
    static void a(Modifier modifier, Composer composer, int changed) {
        Ui.node(composer, "teinte", modifier, null, null, true, null, null, null);
    }
}
