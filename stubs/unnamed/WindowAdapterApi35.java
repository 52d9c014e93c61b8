package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Stands in for androidx.activity's edge-to-edge window setup on API 35, where Android draws every
 * app edge to edge and ignores bar colours: only the icons and the navigation bar's contrast scrim
 * are set.
 */
public final class WindowAdapterApi35 extends WindowAdapter {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationBarStyle.scrim(navigationBarIsDark) != 0);
        setIcons(window, statusBarIsDark, navigationBarIsDark);
    }
}
