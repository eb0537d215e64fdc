/*
 * Tests the filing tab's installed-app list. Each test installs fake packages through FilingScreen
 * and opens the second sub-tab. It then waits with TestServer.await for the background load to
 * fill the view model's appList, and checks the ordering, the system-app filtering, the permission
 * hint and what a row's click does. Listing depends on the QUERY_ALL_PACKAGES grant; without it
 * the list stays empty. The hint shows until the number of listed apps exceeds the server config's
 * countAppBasic.
 */
package cn.bridevex.renvedor.zhushou.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.renvedor.home.binding.AppInfoItemBinding;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import lib.common.CommonExecutors;

/**
 * The filing tab's second sub-tab: the installed apps, the permission hint, a row's lookup.
 */
public class AppListTest extends FilingTest {
    /**
     * Grants QUERY_ALL_PACKAGES to the test application; every listing test calls it before
     * openList, so the grant is in place when the sub-tab loads.
     */
    static void grantListing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.QUERY_ALL_PACKAGES");
    }

    /**
     * Builds a fresh screen, selects tab index 1 and drains the main looper so the selection
     * reaches the view model; the assertion stops a test early if it would otherwise run on the
     * wrong sub-tab.
     */
    void openList() {
        screen = new FilingScreen();
        screen.filing.mBinding.tabLayout.getTabAt(1).select();
        FilingScreen.idle();
        assertEquals(1, screen.filing.mViewModel.tabIndex.get());
    }

    /**
     * Reads labels from the view model's list rather than from the RecyclerView, so it sees every
     * loaded app whether or not its row is laid out; an empty list gives an empty result.
     */
    List<String> listedNames() {
        List<String> names = new ArrayList<>();
        for (AppInfoBean app : screen.list().mViewModel.appList) {
            names.add(app.getAppName().toString());
        }
        return names;
    }

    @Test
    public void withThePermissionNonSystemAppsAreListedByPinyin() {
        grantListing();
        FilingScreen.install("com.tencent.mm", "微信");
        FilingScreen.install("com.eg.android.AlipayGphone", "支付宝");
        FilingScreen.install("com.baidu.searchbox", "百度");
        FilingScreen.install("com.example.camera", "Camera");
        // FLAG_SYSTEM marks this package as a system app, which the list must leave out.
        FilingScreen.install("com.android.settings", "设置", "signing_cert.der", ApplicationInfo.FLAG_SYSTEM);
        openList();
        // The list fills in the background, so the test polls until one known label appears before
        // it reads the order.
        TestServer.await(() -> listedNames().contains("微信"));

        List<String> names = listedNames();
        // Chinese labels sort by their pinyin among the Latin ones: the b-initial label comes
        // before Camera, and the w- and z-initial labels come after it.
        assertTrue(names.indexOf("百度") < names.indexOf("Camera"));
        assertTrue(names.indexOf("Camera") < names.indexOf("微信"));
        assertTrue(names.indexOf("微信") < names.indexOf("支付宝"));
        assertFalse(names.contains("设置"));
        RecyclerView rows = screen.listView().appList;
        assertEquals(names.size(), rows.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, and it matches names.get(0) because the list
        // starts unscrolled.
        AppInfoItemBinding firstRow = DataBindingUtil.getBinding(rows.getChildAt(0));
        assertEquals(names.get(0), PackageLookupTest.text(firstRow.appNameView));
        // no more apps than countAppBasic: the hint stays
        assertEquals(View.VISIBLE, screen.listView().countLayout.getVisibility());
    }

    @Test
    public void withoutThePermissionNothingIsListedAndTheHintOpensTheSettings() throws Exception {
        FilingScreen.install("com.tencent.mm", "微信");
        openList();
        // nothing may arrive later from the background either
        CommonExecutors.getInstance().submit(() -> { }).get();
        FilingScreen.idle();
        assertTrue(screen.list().mViewModel.appList.isEmpty());
        assertEquals(View.VISIBLE, screen.listView().countLayout.getVisibility());
        // Only the start of the hint text is compared, so its tail can change without breaking the
        // test.
        assertTrue(PackageLookupTest.text(screen.listView().permissionHintText).startsWith("请授予本APP读取应用列表权限"));

        // The set-permission link opens the system app-details screen for this app's own package;
        // the intent is read back from the activity's started intents.
        screen.list().getView().findViewById(R.id.tv_set_permission).performClick();
        Intent settings = shadowOf(screen.home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());
    }

    @Test
    public void theHintHidesOnceMoreAppsThanCountAppBasicAreListed() {
        grantListing();
        NameSearchTest.installMoreThanCountAppBasic();
        openList();
        // installMoreThanCountAppBasic installs countAppBasic + 1 apps, so waiting for a count
        // above countAppBasic waits for the whole set to load.
        TestServer.await(() -> screen.list().mViewModel.appList.size() > AppSession.getServerConfig().getCountAppBasic());
        assertEquals(View.GONE, screen.listView().countLayout.getVisibility());
    }

    @Test
    public void aRowsLookupSwitchesToTheFirstSubTabAndSearchesItsPackage() {
        grantListing();
        FilingScreen.install("com.tencent.mm", "微信");
        openList();
        TestServer.await(() -> listedNames().contains("微信"));
        RecyclerView rows = screen.listView().appList;
        // The row's child index is taken as its list position, which holds here because the few
        // rows are all laid out from the top.
        int row = listedNames().indexOf("微信");
        rows.getChildAt(row).performClick();
        FilingScreen.idle();

        // Both the view model's tabIndex and the ViewPager must be back at 0, and the package
        // search must have run, which the shown MD5 of the installed certificate proves.
        assertEquals(0, screen.filing.mViewModel.tabIndex.get());
        assertEquals(0, screen.filing.mBinding.viewPager.getCurrentItem());
        assertEquals("com.tencent.mm", PackageLookupTest.text(screen.view.searchInput));
        assertEquals(FilingScreen.RSA_MD5, PackageLookupTest.text(screen.view.md5View));
    }
}
