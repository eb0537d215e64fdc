/*
 * Base splash screen that checks the stored "user_click_agree" flag in onCreate. With the flag
 * set, it posts message 1 on a main-looper handler so goNext runs after splashDelayMs; without it,
 * it opens LaunchPageActivity and finishes at once. The handler reaches the activity only through
 * a weak reference, and onMessageDispatch turns message 1 into goNext. cancelTimeout removes that
 * pending message. initViews must follow setContentView because it looks views up by id.
 * Subclasses supply goNext and read agreedToTerms after super.onCreate.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.ads2.AppInfoUtil;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.PreferenceUtil;

import cn.bridevex.renvedor.zhushou.R;

/**
 * 开屏页面的基类
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public ViewGroup bannerContainer;
    public TextView skipButton;
    //开屏页面停留时间
    public long splashDelayMs = 8000L;
    /**
     * Becomes false only on the not-agreed branch of onCreate, which lets a subclass skip its own
     * startup work after super.onCreate returns.
     */
    public boolean agreedToTerms = true;
    // 持有 Activity 弱引用的 Handler，Activity 结束后不再分发消息
    public final ActivityHandler handler = new ActivityHandler(this);

    // 静态 Handler，通过弱引用持有 Activity
    public static class ActivityHandler extends Handler {
        public final WeakReference<BaseSplashActivity> activityRef;
        public ActivityHandler(BaseSplashActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseSplashActivity activity = activityRef.get();
            // A cleared reference or a finishing activity drops the message, so a delayed timeout
            // cannot act on a screen that is closing.
            if (activity != null && !activity.isFinishing()) {
                activity.onMessageDispatch(msg);
            }
        }
    }

    /**
     * Only what == 1 is acted on; that is the timeout posted in onCreate and removed by
     * cancelTimeout.
     */
    public void onMessageDispatch(Message msg) {
        if (msg.what == 1) {
            goNext();
        }
    }
    public void initViews() {
        adContainer = findViewById(2131231168);
        bannerContainer = findViewById(2131230999);
        skipButton = findViewById(2131231310);
        // A tap here and the timeout both reach goNext, so an implementation must cope with a
        // second call, as RenvedorSplashActivity does with hasJumped.
        skipButton.setOnClickListener(v -> goNext());
        // 将加载进度条的 indeterminate drawable 着色为白色
        ProgressBar pb = findViewById(2131231113);
        if (pb != null) {
            pb.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(this, R.color.white),
                            PorterDuff.Mode.MULTIPLY);
        }
    }

    public void cancelTimeout() {
        // Removes only pending what == 1 messages; anything else queued on the handler stays.
        handler.removeMessages(1);
    }

    public abstract void goNext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseApplication.startFlag = 0x01;
        super.onCreate(savedInstanceState);
        setContentView(2131427358);
        initViews();
        if (PreferenceUtil.getBoolean("user_click_agree")){
            // The timeout is posted before the config and banner steps, so goNext fires after
            // splashDelayMs (8000 ms by default) unless cancelTimeout removes it first.
            handler.sendEmptyMessageDelayed(1, splashDelayMs);
            agreedToTerms = true;
            AppInfoUtil.fetchServerConfig(null);
            long userId = AppInfoUtil.getUserIdAsLong();
            // The user id read as a long is compared with the current time in milliseconds; only a
            // value later than now makes the banner container visible.
            if (userId > System.currentTimeMillis()) {
                bannerContainer.setVisibility(View.VISIBLE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }else {
            // Without the stored agreement, no timeout is posted: the screen hands over to
            // LaunchPageActivity, finishes and returns early.
            Intent intent = new Intent(BaseSplashActivity.this, LaunchPageActivity.class);
            startActivity(intent);
            BaseSplashActivity.this.finish();
            // Set after finish so that a subclass, once super.onCreate returns, still sees false
            // and does no further work.
            agreedToTerms = false;
            return;
        }
    }
}
