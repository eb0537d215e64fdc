/*
 * Loads one banner express ad into a FrameLayout and keeps the ad, its loader and the container on
 * the instance. The constructor runs init, which sizes the slot from the screen width and the code
 * id, then calls loadExpressAd. The SDK load callback stores the ad, binds the interaction,
 * dislike and download listeners, stamps lastLoadTime and calls render. A successful render then
 * places the ad view in the container. The activity is held weakly, and both load callbacks check
 * it is alive before touching views.
 */
package app.ads2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdSdkHelper;
import app.session.AppSession;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.UiUtils;

public class BannerAd {

    /**
     * Weak, so a pending ad callback does not keep a finished activity in memory.
     */
    public WeakReference<FragmentActivity> activityRef;
    public TTNativeExpressAd expressAd;
    public TTAdNative adLoader;
    public FrameLayout container;

    /**
     * False when init skipped setup, when the activity has been collected, or when it is
     * finishing.
     */
    public final boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    /**
     * Stamped when an ad arrives; both render callbacks log the elapsed time against it.
     */
    public long lastLoadTime = 0;

    /**
     * Turns true on the first download progress report; nothing here resets it.
     */
    public boolean downloadStarted = false;

    // =========================
    // 生命周期
    // =========================
    
    public BannerAd(FragmentActivity activity, FrameLayout container, String codeId) {
        init(activity, container, codeId);
    }

    // =========================
    // 初始化
    // =========================
    
    public final void init(FragmentActivity activity, FrameLayout container, String codeId) {
        // When the session is ready and the channel matches isXiaomiOrVivo, nothing is set up and
        // every field stays null. renderExpressAd and destroy then do nothing, but loadExpressAd
        // needs init to have run first.
        if (AppSession.ready && isXiaomiOrVivo()) {
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        adLoader = AdSdkHelper.getAdManager().createAdNative(activity);
        this.container = container;
        container.setVisibility(View.VISIBLE);

        // Width in dp taken from the screen's pixel width; the slot uses it as its accepted width.
        int expressViewWidth = UiUtils.px2dp(activity.getResources().getDisplayMetrics().widthPixels);
        // Default height ratio; the code id may pick another below. Example: 360 dp gives 156 for
        // the default and the first pair, about two thirds of the width for the second pair, and
        // 300 for the third. Unknown ids keep the default.
        int expressViewHeight = (int) (expressViewWidth * 0.43333333333333335);

        if ("951555459".equals(codeId) || "951979240".equals(codeId)) {
            expressViewHeight = (int) (expressViewWidth * 0.43333333333333335);
        } else if ("951555468".equals(codeId) || "951979243".equals(codeId)) {
            expressViewHeight = (int) (expressViewWidth * 0.6666666666666666);
        } else if ("951562092".equals(codeId) || "951979247".equals(codeId)) {
            expressViewHeight = (int) (expressViewWidth * 0.8333333333333334);
        }

        loadExpressAd(codeId, expressViewWidth, expressViewHeight);
    }
    
    public final boolean isXiaomiOrVivo() {
        return "xiaomi".equals(AppSession.channel) || "vivo".equals(AppSession.channel);
    }

    // =========================
    // 广告加载
    // =========================
    
    public final void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        MyLog.d("loadExpressAd() called with: codeId = [" + codeId + "], expressViewWidth = [" + expressViewWidth + "], expressViewHeight = [" + expressViewHeight + "]");
        // Clears any earlier banner before the new request.
        container.removeAllViews();

        // Requests a single ad, with the accepted size in dp as computed in init.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        adLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.e("loadBannerExpressAd onError() called with: code = [" + code + "], message = [" + message + "]");
                // On failure the container is emptied and hidden so no blank space is left, but
                // only while the activity is alive.
                if (isAlive(BannerAd.this) && getContainer(BannerAd.this) != null) {
                    getContainer(BannerAd.this).removeAllViews();
                    getContainer(BannerAd.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                if (!isAlive(BannerAd.this)) return;

                setExpressAd(BannerAd.this, ads.get(0));
                // Carousel interval of 30 000 ms.
                getExpressAd(BannerAd.this).setSlideIntervalTime(30 * 1000);
                bindExpressAd(BannerAd.this, getExpressAd(BannerAd.this));
                setLastLoadTime(BannerAd.this, System.currentTimeMillis());
                MyLog.d("loadBannerExpressAd onNativeExpressAdLoad() called with: ads = [" + ads + "]");
                // The view reaches the container only later, in onRenderSuccess.
                renderAd(BannerAd.this);
            }
        });
    }

    /**
     * Has to run before render so onRenderSuccess and the dislike callback are in place; the load
     * callback calls it just before renderAd.
     */
    public final void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long currentTime = System.currentTimeMillis();
                Log.e("ExpressView", "render fail:" + (currentTime - getLastLoadTime(BannerAd.this)));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long currentTime = System.currentTimeMillis();
                Log.e("ExpressView", "render suc:" + (currentTime - getLastLoadTime(BannerAd.this)));
                // Replaces whatever the container shows with the rendered view.
                getContainer(BannerAd.this).removeAllViews();
                getContainer(BannerAd.this).addView(view);
            }
        });

        //dislike设置 
        setDislikeCallback(ad, false);
        // The download listener is attached only to download ads.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isDownloadStarted(BannerAd.this)) {
                    setDownloadStarted(BannerAd.this, true);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    public final void setDislikeCallback(TTNativeExpressAd ad, boolean fromPopup) {
        // The dislike dialog is tied to the activity, so nothing is registered once it is gone.
        if (!isActivityAlive()) return;

        ad.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean isUpdate) {
                // Choosing a dislike reason removes the banner but leaves the container visible.
                getContainer(BannerAd.this).removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // =========================
    // 渲染控制
    // =========================
    
    public final void renderExpressAd() {
        // Null until an ad has loaded, so an early call does nothing.
        if (expressAd != null) {
            expressAd.render();
        }
    }

    /**
     * Removes the banner and collapses its container; nothing to do when init set nothing up.
     */
    public void hide() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    // =========================
    // 销毁
    // =========================
    
    public void destroy() {
        // Releases the SDK ad only; the container and its views stay as they are, and hide clears
        // those.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    // =========================
    // 静态访问方法
    // =========================
    
    public static boolean isAlive(BannerAd ad) {
        // Static bridges the anonymous listeners use to read and write this instance's fields;
        // each setter returns the value it just stored.
        return ad.isActivityAlive();
    }

    public static FrameLayout getContainer(BannerAd ad) {
        return ad.container;
    }

    public static TTNativeExpressAd getExpressAd(BannerAd ad) {
        return ad.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(BannerAd ad, TTNativeExpressAd ttNativeExpressAd) {
        ad.expressAd = ttNativeExpressAd;
        return ad.expressAd;
    }

    public static void bindExpressAd(BannerAd ad, TTNativeExpressAd expressAd) {
        ad.bindAdListeners(expressAd);
    }

    public static long getLastLoadTime(BannerAd ad) {
        return ad.lastLoadTime;
    }

    public static long setLastLoadTime(BannerAd ad, long loadTs) {
        ad.lastLoadTime = loadTs;
        return ad.lastLoadTime;
    }

    public static void renderAd(BannerAd ad) {
        ad.renderExpressAd();
    }

    public static boolean isDownloadStarted(BannerAd ad) {
        return ad.downloadStarted;
    }

    public static boolean setDownloadStarted(BannerAd ad, boolean started) {
        ad.downloadStarted = started;
        return ad.downloadStarted;
    }
}
