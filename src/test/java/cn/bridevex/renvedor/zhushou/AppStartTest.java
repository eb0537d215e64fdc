/*
 * Drives the app's launch under Robolectric against the local backend. With nothing stored, the
 * splash activity forwards to the consent page. Once consent is stored, it shows an ad and then
 * opens home. Tests that need consent call startWithConsent first, which writes the flag and
 * reruns the Application's onCreate. Started activities are read back from the shadows' intent
 * queues, and the main looper is idled or moved forward by set durations to fire the splash's
 * timers. homeStarts drains those queues, so each call counts only the starts made since the
 * previous call.
 */
package cn.bridevex.renvedor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.AdSdkHelper;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.ui.HomeActivity;
import cn.bridevex.renvedor.zhushou.ui.LaunchPageActivity;
import cn.bridevex.renvedor.zhushou.ui.MainActivity;
import cn.bridevex.renvedor.zhushou.ui.RenvedorHomeTabLayout;
import cn.bridevex.renvedor.zhushou.ui.RenvedorSplashActivity;
import cn.bridevex.renvedor.zhushou.vm.HomeViewModel;
import lib.common.UpdateChecker;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The app's start: consent, splash to home, the home screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Each test class calls this itself. TestServer builds the backend only on the first call
        // and re-points the server property on every call.
        TestServer.start();
    }

    /** A start with consent stored: the Application runs again as Android would run it. */
    static void startWithConsent() {
        PreferenceUtil.setBoolean("user_click_agree", true);
        // onCreate runs again after the flag is written, so code in it that reads the flag sees
        // true.
        BaseApplication.getInstance().onCreate();
    }

    /**
     * Pops every intent the splash has started and counts the ones aimed at HomeActivity. Because
     * the queue is consumed, a second call returns 0 unless new starts happened, which is how the
     * tests show home opens only once.
     */
    static int homeStarts(RenvedorSplashActivity splash) {
        int count = 0;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            // Starts of other activities are consumed by the loop too, but they are not counted.
            if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void firstStartAsksConsentAndAgreeEntersTheApp() {
        // With no consent stored yet, setup alone makes the splash start the consent page and
        // finish itself.
        RenvedorSplashActivity splash = Robolectric.buildActivity(RenvedorSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.agreedToTerms);

        // The splash's own intent is passed on, so the page is built the way it would be started.
        LaunchPageActivity page = Robolectric.buildActivity(LaunchPageActivity.class, next).setup().get();
        // Idling runs work the page posted to the main looper before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence policy = page.mBinding.policyText.getText();
        assertTrue(policy.toString().contains("《隐私政策》"));
        // The policy text must carry exactly two clickable spans, so changing the linked parts of
        // the wording changes this count.
        assertEquals(2, ((Spanned) policy).getSpans(0, policy.length(), ClickableSpan.class).length);
        TextView message = page.findViewById(R.id.tv_launch_message);
        assertTrue(message.getText().toString().contains("电话权限"));

        // The field is static, so it is reset here to show that the agree tap itself set up the ad
        // SDK.
        AdSdkHelper.initialized = false;
        page.findViewById(R.id.tvBtnRight).performClick();
        assertTrue(PreferenceUtil.getBoolean("user_click_agree"));
        assertTrue(AdSdkHelper.initialized);
        // Agreeing sends the user back through the splash, which then finds consent stored.
        Intent entered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RenvedorSplashActivity.class.getName(), entered.getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheConsentScreen() {
        LaunchPageActivity page = Robolectric.buildActivity(LaunchPageActivity.class).setup().get();
        page.findViewById(R.id.tvBtnLeft).performClick();
        assertTrue(page.isFinishing());
        // Nothing is stored on disagree, so the next start asks again.
        assertFalse(PreferenceUtil.getBoolean("user_click_agree"));
    }

    @Test
    public void laterStartShowsTheSplashAdThenOpensHomeOnce() {
        startWithConsent();
        RenvedorSplashActivity splash = Robolectric.buildActivity(RenvedorSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.agreedToTerms);
        // With consent, the splash puts one ad view into its container and waits; home is not
        // opened yet.
        assertEquals(1, ((ViewGroup) splash.adContainer).getChildCount());
        assertEquals(0, homeStarts(splash));

        // the ad closes by itself after its countdown, before the 8 s timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, homeStarts(splash));
        assertTrue(splash.isFinishing());
        // Ten more seconds run well past the 8 s timeout. A count of 0 shows that the timeout does
        // not open home again after the ad's close already did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, homeStarts(splash));
    }

    @Test
    public void splashOpensHomeOnceWhicheverEventComesFirst() {
        startWithConsent();
        // skip first, then the ad's close and the timeout
        RenvedorSplashActivity skipped = Robolectric.buildActivity(RenvedorSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The skip, the ad's own close and the timeout all fall within the next ten seconds, yet
        // home is started only once.
        skipped.skipButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, homeStarts(skipped));

        // no ad on these channels while ready: the timeout, moved to 1 s, opens home
        AppSession.channel = "vivo";
        // ready is static and is set back to false at the end, so later tests take the ad path
        // again.
        AppSession.ready = true;
        RenvedorSplashActivity noAd = Robolectric.buildActivity(RenvedorSplashActivity.class).setup().get();
        // Timing worked through: at 500 ms nothing has happened yet. Another 600 ms brings the
        // clock to 1100 ms, past the 1 s timeout, so home starts exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ((ViewGroup) noAd.adContainer).getChildCount());
        assertEquals(0, homeStarts(noAd));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, homeStarts(noAd));
        AppSession.ready = false;
    }

    @Test
    public void homeShowsFourTabsAndATapSwitchesThePage() {
        startWithConsent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's adapter holds one page per tab, so four pages.
        assertEquals(4, home.mBinding.pager.getAdapter().getItemCount());
        RenvedorHomeTabLayout tabs = home.mBinding.tabLayout;
        // The first tab is selected on open and is identified by its tag pager_1.
        assertEquals("pager_1", tabs.lastTag);
        int selected = home.getColor(R.color.colorPrimary);
        assertEquals(selected, tabs.itemTab1.mBinding.titleView.getCurrentTextColor());

        // Tapping the third tab selects pager index 2. The pager, the view model's selectedTab and
        // the tab title colours all follow from that one tap.
        tabs.itemTab3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.mBinding.pager.getCurrentItem());
        assertEquals(2, home.mViewModel.selectedTab.get());
        assertEquals(selected, tabs.itemTab3.mBinding.titleView.getCurrentTextColor());
        assertEquals(home.getColor(R.color.gray_text_light), tabs.itemTab1.mBinding.titleView.getCurrentTextColor());
        assertEquals("软著", tabs.itemTab3.mBinding.titleView.getText().toString());

        assertEquals(View.VISIBLE, tabs.getVisibility());
        home.mViewModel.tabVisible.set(false);
        // Data binding applies observable changes on a later frame, so executePendingBindings
        // pushes tabVisible to the view at once.
        home.mBinding.executePendingBindings();
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void tabTagsAndPagerIndexesMapBothWays() {
        new HomeViewModel().onCreate();
        // Round trip: position i maps to tag pager_(i+1) and back, for example 2 to pager_3 to 2.
        // A position past the four tabs maps to an empty tag.
        for (int i = 0; i < 4; i++) {
            String tag = RenvedorHomeTabLayout.getTagByPosition(i);
            assertEquals("pager_" + (i + 1), tag);
            assertEquals(i, RenvedorHomeTabLayout.getPositionByTag(tag));
        }
        assertEquals("", RenvedorHomeTabLayout.getTagByPosition(4));
    }

    @Test
    public void updateCheckRunsFromTheThirdStartOn() {
        startWithConsent();
        // After this first home is built, times_start_app reads 1.
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        TestServer.await(() -> PreferenceUtil.getInt("times_start_app", 0) == 1);
        second.get().finish();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The looper runs for one second, yet the last-check time still reads 0, so the second
        // start does not check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, PreferenceUtil.getLong(UpdateChecker.KEY_LAST_CHECK));

        // The third home brings the counter to 3, and the check runs and writes its time.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestServer.await(() -> PreferenceUtil.getLong(UpdateChecker.KEY_LAST_CHECK) > 0);
        assertEquals(3, PreferenceUtil.getInt("times_start_app", 0));
    }

    @Test
    public void mainActivityShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("APP备案助手", text.getText().toString());
        // The window shows no support action bar.
        assertNull(main.getSupportActionBar());
        assertNotNull(main.getResources().getLayout(2131427361));
    }
}
