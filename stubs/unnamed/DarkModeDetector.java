package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Stands in for androidx.activity SystemBarStyle's dark-mode test (kind 15): is the night theme on? */
public final class DarkModeDetector {
    public final byte kind;

    public DarkModeDetector(byte kind) {
        this.kind = kind;
    }

    public boolean isDark(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
