// Stand-in for the Pangle ad SDK: serves one placeholder ad and calls the listeners in their
// normal order on the main looper, so the splash and banner code runs.
// The placeholder is a dark grey panel reading "AD"; the app brings its own skip control. A click
// on the panel reports onSplashAdClick; otherwise it closes by itself after 5 s with type 2. No
// splash card is ever offered.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CSJSplashAd {
    public static final long COUNTDOWN_MS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable countdownEnd = () -> close(2);
    private FrameLayout view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean showReported;
    private boolean closed;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.DKGRAY);
            TextView label = new TextView(context);
            label.setText("AD");
            label.setTextColor(Color.WHITE);
            view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            view.setOnClickListener(v -> {
                if (listener != null && !closed) {
                    listener.onSplashAdClick(this);
                }
            });
        }
        return view;
    }

    public void showSplashView(ViewGroup container) {
        View v = getSplashView();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v, -1, -1);
        if (!shown) {
            shown = true;
            main.post(this::reportShow);
            main.postDelayed(countdownEnd, COUNTDOWN_MS);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        main.post(this::reportShow);
    }

    public void setSplashCardListener(SplashCardListener listener) {
    }

    public void showSplashCardView(ViewGroup container, Activity activity) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    private void reportShow() {
        if (shown && listener != null && !showReported && !closed) {
            showReported = true;
            listener.onSplashAdShow(this);
        }
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        main.removeCallbacks(countdownEnd);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
