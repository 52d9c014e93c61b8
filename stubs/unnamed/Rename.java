package unnamed;

/**
 * Stands in for pieces of material3 that the screens reach under this name: icons (placeholders
 * that name themselves) and the pull indicator's arrow (CircularArrowProgressIndicator).
 */
public final class Rename {
    public static IconVector editIcon() {
        return new IconVector("Edit");
    }

    public static IconVector settingsIcon() {
        return new IconVector("Settings");
    }

    /** CircularArrowProgressIndicator(progress, color): a progress node with the pulled distance. */
    public static void indicatorContent(IndicatorLambda progress, long color, Composer composer, int changed) {
        Ui.progress(composer, (Float) progress.invoke(), null);
    }
}
