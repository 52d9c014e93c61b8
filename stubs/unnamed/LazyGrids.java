package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for compose foundation's LazyVerticalGrid: nothing is measured, so the grid is a lazy
 * list (Ui.list) whose content adds the items to the Ui.ListItems it is handed.
 */
public final class LazyGrids {
    public static void verticalGrid(AdaptiveCells cells, Modifier modifier, Object state, Object contentPadding,
                                    SpacedArrangement verticalSpacing, SpacedArrangement horizontalSpacing, Object flingBehavior,
                                    boolean userScrollEnabled, Object overscroll, Function1<Object, Object> content, Composer composer, int changed) {
        Ui.list(composer, modifier, items -> content.invoke(items));
    }
}
