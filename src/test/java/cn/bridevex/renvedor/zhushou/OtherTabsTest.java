/*
 * Exercises the home screen's second, third and fourth tabs, each opened by openTab. openTab
 * stores consent, reruns the Application, builds a new HomeActivity into the static home field and
 * taps a tab so its fragment resumes. The FAQ tab is a WebView whose page and link handling are
 * checked. The certificate tab's text is built from the server config held in AppSession. The mine
 * tab's rows start activities, share the app and check for updates. Server replies arrive on the
 * main looper, so tests wait through TestServer.await or awaitRequestsDone.
 */
package cn.bridevex.renvedor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.renvedor.fragment.CopyrightCertFragment;
import app.renvedor.fragment.MineFragment;
import app.renvedor.fragment.QuestionFragment;
import app.renvedor.home.binding.MineBaseBinding;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.ui.HomeActivity;
import cn.bridevex.renvedor.zhushou.ui.RenvedorAboutActivity;
import cn.bridevex.renvedor.zhushou.ui.RenvedorTabItemView;
import cn.bridevex.renvedor.zhushou.ui.SettingActivity;
import com.lzy.okgo.OkGo;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.PreferenceUtil;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The home screen's FAQ, copyright-certificate and mine tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherTabsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Set by every openTab call. Tests read started intents from it, so it always refers to the
     * newest home screen.
     */
    static HomeActivity home;

    /** Starts the app's home screen (consent given) and taps the tab; returns its fragment. */
    static <F extends Fragment> F openTab(int index) {
        PreferenceUtil.setBoolean("user_click_agree", true);
        BaseApplication.getInstance().onCreate();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 0 to 3 picks itemTab1 to itemTab4, the same order as the view model's fragments
        // list. For example, index 2 taps itemTab3 and returns fragments.get(2).
        RenvedorTabItemView[] tabs = {home.mBinding.tabLayout.itemTab1, home.mBinding.tabLayout.itemTab2,
                home.mBinding.tabLayout.itemTab3, home.mBinding.tabLayout.itemTab4};
        tabs[index].performClick();
        // Idling lets the pager switch and lets the fragment reach the resumed state before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so a caller whose variable type does not match the tab's fragment
        // gets a ClassCastException at the assignment.
        F fragment = (F) home.mViewModel.fragments.get(index);
        assertTrue(fragment.isResumed());
        return fragment;
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so it fails if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Runs the main looper until the app has no request in flight. */
    static void awaitRequestsDone() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Both counts must be zero; checking running calls alone would miss a call still waiting
        // in the queue.
        TestServer.await(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    @Test
    public void faqTabLoadsThePageFollowsItsTitleAndKeepsWebLinksInside() throws Exception {
        QuestionFragment faq = openTab(1);
        WebView web = faq.webView;
        String page = EasyHttp.sBaseurl + "renvedor_question.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The page is fetched directly with a separate client to confirm the backend serves a real
        // page with a title, because the WebView shadow renders nothing.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        assertTrue(html.contains("<title>"));

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", faq.titleView.getText().toString());
        // An empty title keeps the previous header text instead of blanking it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("常见问题", faq.titleView.getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A web link is kept inside: the client returns true, the WebView loads the link itself,
        // and no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/faq2.html"));
        assertEquals("https://www.example.org/faq2.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A link with another scheme goes to the system as an ACTION_VIEW intent, and the WebView
        // stays on the previous page.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("weixin://dl/chat"), outside.getData());
        assertEquals("https://www.example.org/faq2.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void certTabShowsServerPricesAndCopiesTheServiceId() {
        // the session holds an older config: the text is rebuilt when the server's arrives
        AppSession.serverConfig = null;
        // The backend's config JSON is edited in place, so the reply differs from what the session
        // held. The finally block restores the id because every test class in the JVM shares this
        // server object.
        JSONObject config = TestServer.server.data().getJSONObject("config");
        String id = config.getString("serviceWxId");
        config.put("serviceWxId", "kefu_new");
        CopyrightCertFragment cert;
        try {
            cert = openTab(2);
            // Waits for the server's reply to rebuild the text with the new id.
            TestServer.await(() -> cert.mBinding.certText.getText().toString().contains("kefu_new"));
        } finally {
            config.put("serviceWxId", id);
        }
        CharSequence text = cert.mBinding.certText.getText();
        assertTrue(text.toString().contains("299元"));
        assertTrue(text.toString().contains("599元"));

        ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        // There is exactly one clickable span, and it covers only the service id.
        assertEquals(1, spans.length);
        assertEquals("kefu_new", text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString());
        spans[0].onClick(cert.mBinding.certText);
        assertEquals("kefu_new", clipboard());
        assertEquals("微信客服号已复制", ShadowToast.getTextOfLatestToast());

        // Changing the session's config and rebuilding the text by hand shows that the button
        // copies the id from the current config. Its toast adds the id after the message, while
        // the span's toast does not.
        AppSession.getServerConfig().setServiceWxId("kefu_later");
        cert.mViewModel.buildCertText();
        cert.mBinding.certButton.performClick();
        assertEquals("kefu_later", clipboard());
        assertEquals("微信客服号已复制 kefu_later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabRowsOpenAboutSettingsShareAndCheckForUpdates() {
        MineFragment mine = openTab(3);
        MineBaseBinding rows = mine.mBinding;
        assertEquals("当前版本：1.0.0", rows.checkUpdateItem.valueView.getText().toString());
        assertEquals("检查更新", rows.checkUpdateItem.keyView.getText().toString());

        rows.aboutItem.performClick();
        assertEquals(RenvedorAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.settingsItem.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        rows.shareItem.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("APP备案助手"));

        // Earlier check_update calls are counted so that this check's request is found at index
        // asked, whatever other tests sent before.
        int asked = TestServer.server.calls("check_update").size();
        rows.checkUpdateItem.performClick();
        TestServer.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> calls = TestServer.server.calls("check_update");
        assertEquals(asked + 1, calls.size());
        // The manual check sends the app's own version code, 1.
        assertEquals("1", calls.get(asked).getString("versionCode"));
    }

    @Test
    public void deviceInfoIsPostedFiveSecondsLaterOncePerVersionAndRetriedAfterAFailure() {
        // The flag key ends in the version code: uploadDeviceInfo1 for version 1, and
        // uploadDeviceInfo2 after the bump below.
        String key = "uploadDeviceInfo1";
        int posted = TestServer.server.calls("app_device_info_insert").size();
        // the first start's post fails: the server is out of reach
        String origin = System.getProperty("renvedor.server");
        // The server property points at a closed port for this start only, so the post fails. The
        // finally block restores the backend for the rest of the test.
        System.setProperty("renvedor.server", "http://127.0.0.1:9");
        try {
            openTab(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            awaitRequestsDone();
        } finally {
            System.setProperty("renvedor.server", origin);
        }
        // A failed post leaves the flag at 0, which is what lets the next start try again.
        assertEquals(0, PreferenceUtil.getInt(key, 0));

        // the next start tries again, only after five seconds
        openTab(3);
        // Timing worked through: after 4900 ms no post has been made. The next 100 ms reaches 5 s,
        // the post goes out and the flag becomes 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        awaitRequestsDone();
        assertEquals(posted, TestServer.server.calls("app_device_info_insert").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(() -> PreferenceUtil.getInt(key, 0) == 1);
        List<JSONObject> calls = TestServer.server.calls("app_device_info_insert");
        assertEquals(posted + 1, calls.size());
        assertEquals("1", calls.get(posted).getString("firstInstalledVersion"));
        // The posted device text starts with the app's marker and the platform name.
        assertTrue(calls.get(posted).getString("deviceInfo").startsWith("#renvedor.zhushou#Android:"));

        // this version has posted: later starts post nothing
        openTab(3);
        // Six seconds pass, beyond the delay, with no new call, because this version's flag is
        // already set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitRequestsDone();
        assertEquals(posted + 1, TestServer.server.calls("app_device_info_insert").size());

        // an updated app posts once more, for its new version
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 2;
        openTab(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.await(() -> PreferenceUtil.getInt("uploadDeviceInfo2", 0) == 1);
        assertEquals("2", TestServer.server.calls("app_device_info_insert").get(posted + 1).getString("firstInstalledVersion"));
    }
}
