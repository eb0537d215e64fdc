/*
 * Concrete splash screen that, after the base class's agreement check, may load a splash ad and
 * then opens home through AppInfoUtil.openHome. Many paths reach goNext: the skip button, the base
 * timeout, a load or render failure, the ad's close callback and SplashAdManager's dismissal. The
 * hasJumped flag lets only the first of these open home. loadAdIfAllowed decides by channel
 * whether to call requestSplashAd. requestSplashAd sizes the ad to the content area plus the
 * status bar and shows it in adContainer when rendering succeeds. finish and onDestroy cancel the
 * timeout and clear the container.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.lang.ref.WeakReference;

import app.ads.AdSdkHelper;
import app.ads2.AppInfoUtil;
import app.ads2.SplashAdManager;
import app.session.AppSession;

import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.StatusBarUtil;
import love.meaningful.impl.utils.UiUtils;

/**
 * 项目启动页
 */
public class RenvedorSplashActivity extends BaseSplashActivity {

    /**
     * Set by the first goNext call; any later call returns at once, so home opens once per
     * instance.
     */
    public boolean hasJumped = false;
    public String codeId;
    public boolean consumeSplashClick = false;

    @Override
    public void goNext() {
        if (hasJumped) return;
        hasJumped = true;
        // Removing the pending timeout here leaves the handler nothing to deliver after the jump.
        cancelTimeout();
        AppInfoUtil.openHome(this);
        finish();
    }

    public final void loadAdIfAllowed() {
        // For these two channels the ad loads only after a fixed instant and while
        // AppSession.ready is false; every other value always loads.
        if ("qihu360".equals(AppSession.channel) || "vivo".equals(AppSession.channel)) {
            if (System.currentTimeMillis() > 1609491601000L && !AppSession.ready) {
                requestSplashAd();
            } else {
                // When the ad is not requested, a timeout that is still pending is re-posted with
                // a 1000 ms delay, so home opens about a second later instead of after the rest of
                // splashDelayMs. If no timeout is pending, nothing is posted.
                if (handler!=null) {
                    if (handler.hasMessages(0x01)) {
                        handler.removeMessages(0x01);
                        handler.sendEmptyMessageDelayed(0x01, 1000);
                    }
                }
            }
        } else {
            requestSplashAd();
        }
    }


    public final void requestSplashAd(){
        MyLog.print("loadSplashAd called");
        TTAdNative adNative = AdSdkHelper.getAdManager().createAdNative(this);
        CSJSplashAd.SplashAdListener splashAdListener = new AdSplashListener(this, consumeSplashClick);
        AdSlot adSlot;

        // Index 0 is used as the width and index 1 as the height. For example, 1080x2200 px with
        // an 80 px status bar gives 1080x2280 px, which is passed through UiUtils.px2dp for the
        // accepted size.
        int[] screenSize = UiUtils.getDisplayContentPx(this);

        //开屏广告展示区域宽度
        int widthPx = screenSize[0];
        //开屏广告展示区域高度
        int heightPx = screenSize[1] + StatusBarUtil.getStatusBarHeight();

        MyLog.print("loadSplashAd widthPx:" + widthPx + "; heightPx:" + heightPx);

        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(UiUtils.px2dp(widthPx),UiUtils.px2dp(heightPx))
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Any load failure goes straight to home. The error may be null, so its code and
                // message are logged only when it exists.
                MyLog.e("onSplashLoadFail() called with, csjAdError:" + (error == null ? "null": error.getCode() + "/" + error.getMsg()));
                goNext();
            }

            @Override
            public void onSplashLoadSuccess() {
                // A successful load shows nothing yet; the ad is displayed only in
                // onSplashRenderSuccess.
                MyLog.d("onSplashLoadSuccess() called");
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                MyLog.e("onSplashRenderFail() called with: csjSplashAd = ["
                        + csjSplashAd + "], csjAdError = [" + error + "]");
                // A render failure also moves on at once rather than waiting for the base timeout.
                goNext();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                MyLog.d("onSplashRenderSuccess() called with: csjSplashAd = [" + splashAd + "]");
                // A null ad returns without calling goNext, which leaves moving on to the base
                // timeout.
                if (splashAd == null) return;
                // If the container is gone or the activity is finishing, the ad is not shown and
                // home opens.
                if (adContainer == null || RenvedorSplashActivity.this == null || RenvedorSplashActivity.this.isFinishing()) {
                    goNext();
                    return;
                }
                //在render成功的回调中展示广告
                splashAd.showSplashView(adContainer);
                // The listener built before loading is attached here, so close events reach goNext
                // and clicks reach cancelTimeout.
                splashAd.setSplashAdListener(splashAdListener);
                // A download listener is added only for ads whose interaction type is a download.
                if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    splashAd.setDownloadListener(new AppDownloadListener());
                }
                // 交给 SplashAdManager 展示开屏视图
                SplashAdManager.getInstance().showSplash(RenvedorSplashActivity.this, splashAd, splashAd.getSplashView(),
                        new SplashAdManager.SplashCallback(){
                            @Override
                            public void onDismiss(){
                                // 关闭 SDK 开屏，清理容器并继续主页流程
                                if (adContainer != null) {
                                    adContainer.removeAllViews();
                                }
                                // The container is emptied before goNext; hasJumped stops a second
                                // jump if the ad listener's close callback has already moved on.
                                goNext();
                            }
                            @Override
                            public void onStart(){
                            }
                        });
            }
        },4000);
    }

    @Override
    public void finish() {
        // Cancelling here covers every way the screen ends, including the base class's not-agreed
        // branch, which calls this override.
        cancelTimeout();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which sets the content view and may already finish the
        // activity.
        StatusBarUtil.setLightMode(this);
        super.onCreate(savedInstanceState);
        MyLog.print("RenvedorSplashActivity called");
        // agreedToTerms holds the result of the base check; when it is false the activity is
        // already finishing, so no ad is requested.
        if (agreedToTerms){
            // Must be set before loadAdIfAllowed, because requestSplashAd reads codeId into the
            // AdSlot.
            codeId = "123456789";
            loadAdIfAllowed();
        }
    }

    @Override
    public void onDestroy() {
        // Same cleanup as onDismiss, so ad views are released even if the screen is destroyed
        // before a dismissal.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * 开屏广告页面监听
     */
    public class AdSplashListener implements CSJSplashAd.SplashAdListener {

        /**
         * Used only as a context for logIfNotEmpty; once the activity is collected, the log calls
         * do nothing.
         */
        public WeakReference<Activity> activityRef;

        public AdSplashListener(Activity activity, boolean isConsumeSplashClick) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Logs only when the context is non-null and the text non-empty.
         */
        public final void logIfNotEmpty(Context context, String tips) {
            if (context == null) return;
            if (!TextUtils.isEmpty(tips)) {
                MyLog.d(tips);
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd adInfo) {
            MyLog.d("onSplashAdClick 开屏广告点击");
            // A click only cancels the base timeout; moving on then depends on a close or dismiss
            // callback reaching goNext.
            cancelTimeout();
        }

        @Override
        public void onSplashAdClose(CSJSplashAd adInfo, int closeType) {
            // closeType only picks the log text. Every value, including ones not listed, reaches
            // goNext.
            switch (closeType) {
                case 2: {
                    // 开屏广告时间结束
                    logIfNotEmpty(activityRef.get(), "开屏广告点击倒计时结束");
                    break;
                }
                case 1: {
                    // 开屏广告跳过
                    logIfNotEmpty(activityRef.get(), "开屏广告点击跳过 ");
                    break;
                }
                case 3: {
                    // 点击跳转
                    logIfNotEmpty(activityRef.get(), "点击跳转");
                    break;
                }
            }
            goNext();
        }

        @Override
        public void onSplashAdShow(CSJSplashAd adInfo) {
            MyLog.d("onAdShow");
            logIfNotEmpty(activityRef.get(), "开屏广告展示");
        }
    }

    /**
     * Attached only to download-type ads, and every callback just logs.
     */
    public class AppDownloadListener implements TTAppDownloadListener {

        /**
         * Makes the "downloading" log appear once per listener, however many progress callbacks
         * arrive.
         */
        public boolean downloadStarted = false;

        @Override
        public void onIdle() {}

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!downloadStarted) {
                MyLog.d( "下载中...");
                downloadStarted = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            MyLog.d("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            MyLog.d("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            MyLog.d("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            MyLog.d("安装完成...");
        }
    }
}
