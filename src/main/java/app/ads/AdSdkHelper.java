/*
 * Starts the TTAdSdk ad SDK once with a fixed configuration and records the outcome in the static
 * initialized flag, which initSdk and its callbacks set and getAdManager checks. init or initSdk
 * must run before getAdManager, which throws a RuntimeException while the flag is false.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import love.meaningful.impl.utils.MyLog;

public class AdSdkHelper {
    public static boolean initialized;

    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

    public static TTAdConfig buildConfig(Context context) {
        MyLog.d("TTAdConfig buildConfig() called csjAdAppId:" + "123456");
        return new TTAdConfig.Builder().appId("123456").useTextureView(false).allowShowNotify(true).debug(MyLog.isDebug).directDownloadNetworkType(4, 6, 5, 3).supportMultiProcess(false).build();
    }

    public static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String message) {
                    MyLog.print("TTAdSdk.init fail() called with: i = [" + code + "], s = [" + message + "]");
                    AdSdkHelper.setInitialized(false);
                }

                @Override
                public void success() {
                    AdSdkHelper.setInitialized(true);
                }
            });
            // Set right after the init call, before either callback has run, so a repeated initSdk
            // does not start the SDK twice; the fail callback clears it so a later call can try
            // again.
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (initialized) {
            return TTAdSdk.getAdManager();
        }
        throw new RuntimeException("TTAdSdk is not init, please check.");
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
