/*
 * Status bar helpers: the bar's height, read from the platform's own dimension resource, and a
 * switch to dark status bar icons.
 */
package love.meaningful.impl.utils;

import android.app.Activity;
import android.view.View;

import love.meaningful.impl.BaseApplication;

public class StatusBarUtil {

    public static int getStatusBarHeight() {
        int resId = BaseApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such resource.
        return resId > 0 ? BaseApplication.getContext().getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Dark status bar icons, for light screens.
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The OR keeps the other system UI flags that are already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
