/*
 * Drives the home screen in Robolectric for the filing tests. The static install adds fake
 * packages to the shadow PackageManager, each signed with a certificate read from test resources.
 * A FilingScreen instance starts HomeActivity and keeps the filing fragment, its first sub-tab,
 * and that sub-tab's view model and binding. Packages must be installed before the screen or the
 * search that should see them. The instance helpers click views and then drain the main looper,
 * but work done off the main thread still needs TestServer.await; close ends the activity and
 * FilingTest calls it after each test.
 */
package cn.bridevex.renvedor.zhushou.filing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.renvedor.fragment.HomeRenvedorAppListFragment;
import app.renvedor.fragment.HomeRenvedorAppOneFragment;
import app.renvedor.fragment.HomeRenvedorFragment;
import app.renvedor.home.binding.HomeAppListBinding;
import app.renvedor.home.binding.HomeAppOneDetailBinding;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.ui.HomeActivity;
import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppOneVM;

/**
 * The home screen opened on its filing tab, and installed packages signed with real certificates.
 * src/test/resources/signing_cert.der (RSA 2048) and signing_cert_ec.der (EC P-256) were made with
 * keytool -genkeypair / -exportcert; the expected values below are what
 * `openssl x509 -inform der -noout -fingerprint -md5 -modulus` prints for the RSA one, lowercased.
 */
public class FilingScreen {
    /**
     * Expected texts for the two certificates: the MD5 shown for each one, and the modulus shown
     * for the RSA one as lowercase hex; the EC certificate has no modulus.
     */
    static final String RSA_MD5 = "22b47f1fb83fe3ee98337e09b0ec4394";
    static final String EC_MD5 = "3eb9c1e6939ae3294078333ae63e1ccd";
    /**
     * The modulus is 512 hex digits, that is 2048 bits; the length view shows 512 for it.
     */
    static final String RSA_MODULUS = "b79ef85d898e57733be121b37e45e2af0eeab7a7234183c6f3f236275b6814de"
            + "b5a430ef11d9c9aaa1defc191b06357a4c0dda4a27f6af87230616e8eaf6f49348dfa28feddd420a0fdbf2bf5f9bf803"
            + "2eb6fc082a06907936acef285bdf858efb48d3d6299fb6b32291ed304923b0018dd96633f17996d589e312fcae17f54c"
            + "f94577995a330827b23b4821b4d6deacfdb107a7c02bce4da94092c99693723a3ec7d866bf5bfc10e9f6edcd022c2c84"
            + "ead9bb67354cbb06dee219961bf7bbc6b9e6877d915df0efc5422b42e34b8eb79a74b61ec0d1829d7b8cbe4cc576ca54"
            + "ba5aaa397887f9a3d1a2786c6574df7d4d4e3f54f4dca6682d8dbc02c5452597";

    /**
     * Installs a normal, non-system app signed with the RSA certificate.
     */
    static void install(String pkg, String label) {
        install(pkg, label, "signing_cert.der", 0);
    }

    /**
     * flags goes into ApplicationInfo.flags, so passing FLAG_SYSTEM makes a system app; the label
     * is set as nonLocalizedLabel, so it needs no string resource.
     */
    static void install(String pkg, String label, String certFile, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        try {
            // The path is resolved against the working directory; a missing or unreadable file
            // fails the test through AssertionError instead of a checked exception.
            info.signatures = new Signature[]{new Signature(Files.readAllBytes(Paths.get("src/test/resources/" + certFile)))};
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    final ActivityController<HomeActivity> controller;
    final HomeActivity home;
    final HomeRenvedorFragment filing;
    final HomeRenvedorAppOneFragment one;
    final HomeRenvedorAppOneVM vm;
    final HomeAppOneDetailBinding view;

    FilingScreen() {
        // setup() takes the activity through create, start, resume and visible; idle then runs the
        // posted main-looper work so the fragments and their view models exist before the casts
        // below.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        home = controller.get();
        // Index 0 of the home fragments is the filing tab, and index 0 of its tabFragments is the
        // lookup sub-tab; the casts fail fast if that order changes.
        filing = (HomeRenvedorFragment) home.mViewModel.fragments.get(0);
        one = (HomeRenvedorAppOneFragment) filing.mViewModel.tabFragments.get(0);
        vm = one.mViewModel;
        view = (HomeAppOneDetailBinding) one.mBinding;
    }

    /**
     * The fragment is looked up on each call, so it always reflects what tabFragments holds at
     * that moment.
     */
    HomeRenvedorAppListFragment list() {
        return (HomeRenvedorAppListFragment) filing.mViewModel.tabFragments.get(1);
    }

    HomeAppListBinding listView() {
        return (HomeAppListBinding) list().mBinding;
    }

    /** Types into the search box and taps the search button. */
    void search(String text) {
        ((EditText) view.searchInput).setText(text);
        // performClick runs the click handler synchronously, and idle then drains whatever the
        // handler posted.
        one.getView().findViewById(R.id.btn_search_app).performClick();
        idle();
    }

    void tap(int id) {
        one.getView().findViewById(id).performClick();
        idle();
    }

    void close() {
        // Walks the activity through pause, stop and destroy; FilingTest calls this after each
        // test, and a test may also call it midway to start a new screen.
        controller.pause().stop().destroy();
    }

    static void idle() {
        // Runs every task queued on the main looper; it does not wait for background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
