/*
 * Starts WeChat's launcher activity when the app is installed, and otherwise does nothing, because
 * the package manager then returns no launch intent.
 */
package app.shared.core.base.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens WeChat, where the customer service named in the invoice hint is added.
 */
public class AppHelper {

    public static void launch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
