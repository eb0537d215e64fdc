/*
 * Robolectric tests of the about and settings pages, run against a local test server that is
 * started once for the class. Each test first records consent and reruns the application's
 * onCreate, then builds the page and checks its texts and the intents its taps start. The settings
 * tests also check the banner and the ad push switch, whose state must change only after the
 * server answers. Session fields are reset after every test so that one test's state does not leak
 * into the next.
 */
package cn.bridevex.renvedor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.ads2.AppInfoUtil;
import app.renvedor.home.binding.AbstractRenvedorAboutBinding;
import app.renvedor.home.binding.SettingBinding;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.ui.RenvedorAboutActivity;
import cn.bridevex.renvedor.zhushou.ui.SettingActivity;
import com.alibaba.fastjson.JSONObject;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;

/**
 * The about page and the settings page that the mine tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void resetSession() {
        AppSession.ready = false;
        AppSession.user = null;
    }

    static void startWithConsent() {
        // Consent is stored first so that the rerun onCreate reads it as already given.
        PreferenceUtil.setBoolean("user_click_agree", true);
        BaseApplication.getInstance().onCreate();
    }

    static Intent nextStarted() {
        // Takes the next intent that the application's shadow recorded as started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutPageShowsPolicyLinksFilingNumberContactCopyrightAndVersion() {
        startWithConsent();
        AppSession.serverConfig = null;
        // Clearing the config first means the wait below ends only once a fresh reply has been
        // stored.
        AppInfoUtil.fetchServerConfig(null);
        TestServer.await(() -> AppSession.serverConfig != null);
        RenvedorAboutActivity about = Robolectric.buildActivity(RenvedorAboutActivity.class).setup().get();
        AbstractRenvedorAboutBinding page = about.mBinding;

        CharSequence policy = page.nameText.getText();
        ClickableSpan[] links = ((Spanned) policy).getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is the privacy policy, which is served from the base url.
        links[1].onClick(page.nameText);
        assertEquals(Uri.parse(EasyHttp.sBaseurl + "others/privacy_policy.html"), nextStarted().getData());

        assertTrue(page.icpText.getText().toString().startsWith("鲁ICP备"));
        page.icpText.performClick();
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), nextStarted().getData());

        assertEquals("联系我们： beian_kefu_01", page.contactText.getText().toString());
        page.contactText.performClick();
        assertEquals("beian_kefu_01", OtherTabsTest.clipboard());
        assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Copyright © " + year + " APP备案助手", page.copyrightText.getText().toString());
        assertEquals("版本号：1.0.0", page.versionText.getText().toString());
        assertEquals(View.VISIBLE, page.contactText.getVisibility());
    }

    @Test
    public void aboutPageHidesLogoAndContactOnTheXiaomiChannelOnlyWhileReady() {
        startWithConsent();
        AppSession.channel = "xiaomi";
        AbstractRenvedorAboutBinding page = Robolectric.buildActivity(RenvedorAboutActivity.class).setup().get().mBinding;
        // Before the session is ready, the contact line still shows on that channel.
        assertEquals(View.VISIBLE, page.contactText.getVisibility());

        AppSession.ready = true;
        page = Robolectric.buildActivity(RenvedorAboutActivity.class).setup().get().mBinding;
        assertEquals(View.GONE, page.contactText.getVisibility());
        assertEquals(View.GONE, page.logoImage.getVisibility());

        // Any other channel keeps the logo, even while the session is ready.
        AppSession.channel = "official";
        page = Robolectric.buildActivity(RenvedorAboutActivity.class).setup().get().mBinding;
        assertEquals(View.VISIBLE, page.logoImage.getVisibility());
    }

    @Test
    public void settingsRowsCheckUpdatesRateOpenFilingSiteAndPermissionsAndShowTheBanner() {
        startWithConsent();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingBinding page = activity.mBinding;
        assertEquals("当前版本：1.0.0", page.versionItem.valueView.getText().toString());
        // a user without VIP sees the banner ad
        assertEquals(1, page.containerLayout.getChildCount());
        assertEquals(View.VISIBLE, page.containerLayout.getVisibility());

        page.versionItem.performClick();
        TestServer.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        page.rateItem.performClick();
        // goJumpMarket starts through the application context, so its intent is taken from the
        // application's shadow; the next two rows are read from the activity's shadow.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), nextStarted().getData());
        page.icpItem.performClick();
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), shadowOf(activity).getNextStartedActivity().getData());
        page.permissionItem.performClick();
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissions.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), permissions.getData());

        ((love.meaningful.widgets.TopTitleBar) activity.findViewById(R.id.title_bar_setting)).backView.performClick();
        // The title bar's back arrow finishes the page because its context is the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVipUserSeesNoBanner() {
        startWithConsent();
        // One day ahead (86,400,000 ms), so the stored membership is still valid while the test
        // runs.
        long expiry = System.currentTimeMillis() + 86_400_000L;
        // The value "vip|expiry" is stored encoded by SecurityUtil, so the page must decode it to
        // see the membership.
        PreferenceUtil.setString("ij2gvONcuVWFtfOr", SecurityUtil.getInstance().encrypt("vip|" + expiry));
        AppSession.user = null;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A member gets no banner object, and an empty, hidden container.
        assertNull(activity.bannerAd);
        assertEquals(0, activity.mBinding.containerLayout.getChildCount());
        assertEquals(View.GONE, activity.mBinding.containerLayout.getVisibility());
    }

    @Test
    public void adPushSwitchChangesOnlyAfterTheServerConfirmsAndIsKept() {
        startWithConsent();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingBinding page = activity.mBinding;
        assertEquals("已开启定向推送/个性化推荐", page.pushStatusText.getText().toString());
        assertEquals(R.drawable.ic_switch_on, shadowOf(page.iconView.getDrawable()).getCreatedFromResId());

        // Calls recorded by the server carry over between tests, so the count taken before the tap
        // is the baseline.
        int sent = TestServer.server.calls("app_close_personal_push").size();
        page.iconView.performClick();
        // Right after the tap the switch still shows on, because it waits for the server's answer
        // before changing.
        assertTrue(activity.mViewModel.isOpenAdPush.get());
        TestServer.await(() -> !activity.mViewModel.isOpenAdPush.get());
        List<JSONObject> calls = TestServer.server.calls("app_close_personal_push");
        assertEquals(sent + 1, calls.size());
        // the request asks for the state after the tap
        assertEquals("close", calls.get(sent).getString("action"));
        assertEquals("已关闭定向推送/个性化推荐", page.pushStatusText.getText().toString());
        assertEquals(R.drawable.ic_switch_off, shadowOf(page.iconView.getDrawable()).getCreatedFromResId());

        // kept across starts
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已关闭定向推送/个性化推荐", again.mBinding.pushStatusText.getText().toString());

        // no answer from the server: the switch stays as it is
        TestServer.offline(again.mBinding.iconView::performClick,
                () -> "网络繁忙，稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Runs any work still posted to the main looper, so that a late change would show before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关闭定向推送/个性化推荐", again.mBinding.pushStatusText.getText().toString());
        // The default of true makes the check fail if the off state was never stored.
        assertEquals(false, PreferenceUtil.getBoolean("key_is_open_ad_push", true));
    }
}
