/*
 * Toast, density and screen-size helpers built on the application context, so none of them needs
 * an activity except getDisplayContentPx.
 */
package love.meaningful.impl.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.Toast;

import love.meaningful.impl.BaseApplication;

public class UiUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showTopLongToast(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG);
        // Placed at the top of the screen, 80 dp down from the top edge.
        toast.setGravity(Gravity.TOP, 0, dp2px(80));
        toast.show();
    }

    public static float density() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density() + 0.5f);
    }

    public static int getScreenHeight() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width and height in px of the window's content, the area below the status bar.
     */
    public static int[] getDisplayContentPx(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // An empty frame, as before the window is laid out, falls back to the full screen width
        // and to the screen height minus the status bar.
        if (rect.width() == 0 || rect.height() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            return new int[]{w, getScreenHeight() - StatusBarUtil.getStatusBarHeight()};
        }
        return new int[]{rect.width(), rect.height()};
    }
}
