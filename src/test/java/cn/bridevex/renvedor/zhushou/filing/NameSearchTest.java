/*
 * Tests looking an app up by its name on the filing tab's first sub-tab, along with
 * AppInfoUtil.getInstalledApps underneath. The scan runs off the main thread, so each test polls
 * with TestServer.await for the view model's md5, a dialog or a toast. What a miss shows depends
 * on how many apps are installed compared with the server config's countAppBasic: few apps bring
 * up the permission dialog, more apps bring up a not-found toast.
 */
package cn.bridevex.renvedor.zhushou.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ads2.AppInfoUtil;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import love.meaningful.impl.ui.MyDialog;

/**
 * The first sub-tab looked up by app name: the scan, the match, and what a miss shows.
 */
public class NameSearchTest extends FilingTest {
    /** More apps installed than the server's countAppBasic. */
    static void installMoreThanCountAppBasic() {
        // The loop runs from 0 to countAppBasic inclusive, so countAppBasic + 1 apps are
        // installed; with a countAppBasic of 5 that is app0 to app5, six apps.
        for (int i = 0; i <= AppSession.getServerConfig().getCountAppBasic(); i++) {
            FilingScreen.install("com.example.app" + i, "应用" + i);
        }
    }

    @Test
    public void appNameIsMatchedIgnoringCaseOffTheMainThread() {
        FilingScreen.install("com.example.notes", "Notes Pro");
        screen = new FilingScreen();
        ((EditText) screen.view.searchInput).setText("notes pro");
        // The click is made directly instead of through search, so the main looper is not drained
        // before the null check.
        screen.one.getView().findViewById(R.id.btn_search_app).performClick();
        // the scan answers through the main looper, not within the tap
        assertNull(screen.vm.md5.get());
        TestServer.await(() -> screen.vm.md5.get() != null);
        assertEquals("com.example.notes", screen.vm.appInfo.get().getPkgName());
        assertEquals(FilingScreen.RSA_MD5, PackageLookupTest.text(screen.view.md5View));
        // The history keeps the input as typed, in lowercase, not the app's label.
        assertEquals("notes pro", screen.vm.inputHistory.get(0).getInputText());
    }

    @Test
    public void aMissAmongFewAppsAsksForThePermissionAndItsRightButtonSearchesAgain() {
        screen = new FilingScreen();
        screen.search("Ghost");
        // With no more apps installed than countAppBasic, a miss opens the permission dialog
        // instead of showing a toast.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请说明", dialog.tvTitle.getText().toString());
        Spanned message = (Spanned) dialog.tvMessage.getText();
        // The message holds exactly one clickable span, the link to the settings, and its onClick
        // is invoked directly.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(dialog.tvMessage);
        Intent settings = shadowOf(screen.home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());

        // the user allowed the listing in the settings; now the app is found
        FilingScreen.install("com.example.ghost", "Ghost");
        // The right button dismisses the dialog and runs the search again, which now finds the
        // package installed just before.
        dialog.tvBtnRight.performClick();
        assertFalse(dialog.isShowing());
        TestServer.await(() -> screen.vm.md5.get() != null);
        assertEquals("com.example.ghost", screen.vm.appInfo.get().getPkgName());
    }

    @Test
    public void aMissAmongMoreAppsThanCountAppBasicSaysNotFound() {
        installMoreThanCountAppBasic();
        screen = new FilingScreen();
        screen.search("Ghost");
        // With more than countAppBasic apps installed, a miss only shows the not-found toast and
        // sets no result.
        TestServer.await(() -> "没有找到相关应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertNull(screen.vm.md5.get());
    }

    @Test
    public void installedAppsLeaveOutSystemAppsAndAnExactNameReturnsOnlyThatApp() {
        FilingScreen.install("com.example.notes", "Notes");
        FilingScreen.install("com.example.mail", "Mail");
        FilingScreen.install("com.android.settings", "Settings", "signing_cert.der", ApplicationInfo.FLAG_SYSTEM);
        // A null name asks for every installed app; the system-flagged package is left out.
        List<AppInfoBean> all = AppInfoUtil.getInstalledApps(RuntimeEnvironment.getApplication(), null);
        assertTrue(all.stream().anyMatch(app -> "com.example.mail".equals(app.getPkgName())));
        assertFalse(all.stream().anyMatch(app -> "com.android.settings".equals(app.getPkgName())));
        // The lowercase name notes narrows nothing here: the result has as many apps as the call
        // with null.
        assertEquals(all.size(), AppInfoUtil.getInstalledApps(RuntimeEnvironment.getApplication(), "notes").size());

        // The label exactly as installed narrows the result to that one app.
        List<AppInfoBean> exact = AppInfoUtil.getInstalledApps(RuntimeEnvironment.getApplication(), "Notes");
        assertEquals(1, exact.size());
        assertEquals("com.example.notes", exact.get(0).getPkgName());
    }
}
