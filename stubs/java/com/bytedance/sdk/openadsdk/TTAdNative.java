// Stand-in for the Pangle ad SDK: serves one placeholder ad and calls the listeners in their
// normal order on the main looper, so the splash and banner code runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        CSJSplashAd ad = new CSJSplashAd(context);
        main.post(listener::onSplashLoadSuccess);
        main.post(() -> listener.onSplashRenderSuccess(ad));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        TTNativeExpressAd ad = new TTNativeExpressAd(context, slot);
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }
}
