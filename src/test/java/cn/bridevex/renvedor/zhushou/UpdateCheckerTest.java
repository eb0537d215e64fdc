/*
 * Calls AppInfoUtil.checkUpdate directly on an about screen, then reads the backend's recorded
 * check_update calls, toasts and dialogs to see what it did. The backend's latestVersion data is
 * shared, so tests that change it rely on the @After method to restore version 1, 1.0.0, matching
 * the app. The automatic check's interval depends on the stored last-check time, which the tests
 * set directly to place the clock before or after the eight days.
 */
package cn.bridevex.renvedor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads2.AppInfoUtil;
import cn.bridevex.renvedor.zhushou.ui.RenvedorAboutActivity;
import lib.common.UpdateChecker;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The update check as the app calls it: automatic from the home screen (code 0, at most every
 * eight days), manual from the mine and settings rows (code 1, always).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * 8 days × 86,400,000 ms = 691,200,000 ms.
     */
    static final long EIGHT_DAYS = 691200000L;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void serverBackToTheAppsVersion() {
        latest().put("versionCode", 1);
        latest().put("versionName", "1.0.0");
    }

    static JSONObject latest() {
        return TestServer.server.data().getJSONObject("latestVersion");
    }

    /**
     * Each call builds a fresh about activity to pass to the check.
     */
    static RenvedorAboutActivity activity() {
        AboutAndSettingsTest.startWithConsent();
        return Robolectric.buildActivity(RenvedorAboutActivity.class).setup().get();
    }

    static int asked() {
        return TestServer.server.calls("check_update").size();
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        latest().put("versionCode", 2);
        latest().put("versionName", "1.1.0");
        RenvedorAboutActivity activity = activity();
        // The count is taken before the check so that sent is exactly this request.
        int before = asked();
        AppInfoUtil.checkUpdate(activity, 0, EIGHT_DAYS);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        JSONObject sent = TestServer.server.calls("check_update").get(before);
        assertEquals("1", sent.getString("versionCode"));
        assertEquals("official", sent.getString("channel"));
        assertEquals(activity.getPackageName(), sent.getString("pkgName"));
        // With code 0, the request's sr field is 0.
        assertEquals("0", sent.getString("sr"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(latest().getString("content"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the reply's download URL in a viewing intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(latest().getString("downloadUrl")), download.getData());
    }

    @Test
    public void upToDateOrUnansweredOnlyTheManualCheckSaysSo() {
        RenvedorAboutActivity activity = activity();
        AppInfoUtil.checkUpdate(activity, 0, EIGHT_DAYS);
        TestServer.await(() -> PreferenceUtil.getLong(UpdateChecker.KEY_LAST_CHECK) > 0);
        // An up-to-date answer to the automatic check writes the check time but shows neither a
        // toast nor a dialog.
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // the manual check asks even right after an answered one
        AppInfoUtil.checkUpdate(activity, 1, 0L);
        TestServer.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the check time and the toasts starts the offline part from a state where the
        // automatic check would ask.
        PreferenceUtil.setLong(UpdateChecker.KEY_LAST_CHECK, 0);
        ShadowToast.reset();
        // Inside offline, the base URL points at a closed port. The failed automatic check stays
        // silent and leaves the check time at 0, while the manual check shows the busy-network
        // toast.
        TestServer.offline(() -> {
            AppInfoUtil.checkUpdate(activity, 0, EIGHT_DAYS);
            OtherTabsTest.awaitRequestsDone();
            assertNull(ShadowToast.getLatestToast());
            assertEquals(0, PreferenceUtil.getLong(UpdateChecker.KEY_LAST_CHECK));
            AppInfoUtil.checkUpdate(activity, 1, 0L);
        }, () -> "网络繁忙，稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAutomaticCheckAsksAgainOnlyEightDaysAfterTheLastAnsweredOne() {
        RenvedorAboutActivity activity = activity();
        int before = asked();
        long now = System.currentTimeMillis();
        // Worked case: the last check is one minute short of eight days old, so no request goes
        // out.
        PreferenceUtil.setLong(UpdateChecker.KEY_LAST_CHECK, now - EIGHT_DAYS + 60_000);
        AppInfoUtil.checkUpdate(activity, 0, EIGHT_DAYS);
        OtherTabsTest.awaitRequestsDone();
        assertEquals(before, asked());

        // One millisecond past eight days, a request goes out and the new check time is at least
        // now.
        PreferenceUtil.setLong(UpdateChecker.KEY_LAST_CHECK, now - EIGHT_DAYS - 1);
        AppInfoUtil.checkUpdate(activity, 0, EIGHT_DAYS);
        TestServer.await(() -> PreferenceUtil.getLong(UpdateChecker.KEY_LAST_CHECK) >= now);
        assertEquals(before + 1, asked());
    }
}
