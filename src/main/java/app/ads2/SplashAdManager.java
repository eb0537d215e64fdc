/*
 * Keeps the launch splash ad in a process-wide singleton and, once the SDK reports its card is
 * ready, lays the splash view over the activity's decor view. showSplash must run first: it clears
 * the ready flag, stores the ad, view and callback, and registers a SplashCardHelper on the ad.
 * The helper's ready callback sets ready and attaches the card. Its close callback hides and
 * detaches the card view, calls onDismiss and drops the stored ad, view and container. Ad and
 * callback sit behind SoftReferences, so later lookups may find them cleared.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashAdManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile SplashAdManager instance;

    public SoftReference<CSJSplashAd> splashAdRef;
    public View splashView;
    public ViewGroup splashContainer;
    public SoftReference<SplashCallback> callbackRef;

    public SplashCardHelper cardListener;

    /**
     * Cleared by showSplash and set by the card-ready callback; attachSplashCard does nothing
     * while it is false.
     */
    public boolean ready = false;

    // =========================
    // 单例
    // =========================

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    // =========================
    // 状态管理
    // =========================

    public boolean isReady() {
        return ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void reset() {
        // Leaves ready, callbackRef and cardListener as they are.
        splashAdRef = null;
        splashView = null;
        splashContainer = null;
    }

    public final CSJSplashAd getSplashAd() {
        return splashAdRef != null ? splashAdRef.get() : null;
    }

    // =========================
    // 开放 API
    // =========================

    public void showSplash(Activity activity,
                           CSJSplashAd ad,
                           View view,
                           SplashCallback callback) {

        // Cleared before the null checks, so even a rejected call withdraws an earlier ready
        // state.
        ready = false;
        splashContainer = null;

        if (activity == null || ad == null || view == null) return;

        splashAdRef = new SoftReference<>(ad);
        this.splashView = view;
        this.callbackRef = new SoftReference<>(callback);

        // Built from callbackRef.get() right after it is stored, so the helper gets the same
        // callback.
        cardListener = new SplashCardHelper(activity, ad, callbackRef.get());
        ad.setSplashCardListener(cardListener);
    }

    // =========================
    // 静态访问方法
    // =========================

    public static void showSplashCard(SplashAdManager manager, Activity activity) {
        // Static bridges called from SplashCardHelper.
        manager.attachSplashCard(activity);
    }

    public static void applyReady(SplashAdManager manager, boolean ready) {
        manager.setReady(ready);
    }

    public static void clearState(SplashAdManager manager) {
        manager.reset();
    }

    // =========================
    // 内部逻辑
    // =========================

    public final void showSplashCardView(ViewGroup view, Activity activity) {
        // Reads the ad through the singleton; does nothing once reset has dropped it or its
        // SoftReference was cleared.
        CSJSplashAd ad = getInstance().getSplashAd();
        if (ad != null) {
            ad.showSplashCardView(view, activity);
        }
    }

    public final void attachSplashCard(Activity activity) {
        // Needs ready, an activity, a stored ad reference and the splash view. It then covers the
        // decor view and gives the wrapper to the card listener, so a close can remove it.
        if (!isReady()) return;
        if (activity == null || splashAdRef == null) return;

        View splash = splashView;
        if (splash == null) return;

        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();

        attachView(splash, container, activity);

        if (cardListener != null) {
            cardListener.setCardView(splashContainer);
        }
    }

    public final void attachView(View splash, ViewGroup container, Activity activity) {
        splashContainer = addSplashLayout(splash, container, activity);
    }

    public final ViewGroup addSplashLayout(View splash, ViewGroup container, Activity activity) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onStart();
        }

        // A View that has a parent can't be added to another, so the splash is detached from any
        // earlier parent before it is wrapped.
        ViewHelper.detach(splash);

        FrameLayout layout = new FrameLayout(splash.getContext());
        layout.addView(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The wrapper fills the decor view, and the ad is then asked to draw its card into that
        // same decor view.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showSplashCardView(container, activity);
        return layout;
    }

    // =========================
    // 回调接口
    // =========================

    public interface SplashCallback {
        void onStart();
        void onDismiss();
    }

    // =========================
    // SplashCard 监听
    // =========================

    public static class SplashCardHelper implements CSJSplashAd.SplashCardListener {

        public SoftReference<View> cardView;

        public final SoftReference<Activity> activityRef;
        public final SoftReference<SplashCallback> callbackRef;

        public SplashCardHelper(Activity activity, CSJSplashAd ad, SplashCallback callback) {
            this.activityRef = new SoftReference<>(activity);
            new SoftReference<>(ad);
            this.callbackRef = new SoftReference<>(callback);
        }

        public void setCardView(View cardView) {
            // Held softly, so onSplashCardClose may find it cleared and skip hiding it.
            this.cardView = new SoftReference<>(cardView);
        }

        @Override
        public void onSplashCardClick() {
        }

        @Override
        public void onSplashCardClose() {
            SplashAdManager manager = SplashAdManager.getInstance();

            if (cardView != null && cardView.get() != null) {
                cardView.get().setVisibility(View.GONE);
                ViewHelper.detach(cardView.get());
            }

            if (callbackRef.get() != null) {
                callbackRef.get().onDismiss();
            }

            // Drops the ad, view and container only after onDismiss has run.
            clearState(manager);
        }

        @Override
        public void onSplashCardReadyToShow(CSJSplashAd ad) {
            SplashAdManager manager = SplashAdManager.getInstance();
            // Setting ready first is what lets attachSplashCard pass its check; a cleared
            // activityRef gives null, which attachSplashCard rejects.
            applyReady(manager, true);

            if (manager.isReady()) {
                showSplashCard(manager, activityRef.get());
            }
        }
    }
}
