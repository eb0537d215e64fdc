/*
 * Static helpers for small app-wide chores: lenient number parsing, date formatting, rounding, the
 * clipboard, device and package ids, jumps to system settings, the market and the filing site,
 * keyboard hiding and a network check. Helpers that take no context argument reach the application
 * through BaseApplication.getContext().
 */
package love.meaningful.impl.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import love.meaningful.impl.BaseApplication;

public class CommonUtil {

    /**
     * Text that is not a whole number gives 0.
     */
    public static int convertToInt(String text) {
        // trim() lets " 42 " parse to 42. Null text throws inside the try and gives 0, and so does
        // text past the int range such as "3000000000".
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rules as convertToInt, for long: null, blank or non-numeric text gives 0.
     */
    public static long convertToLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A new formatter is made on every call, so calls from different threads share nothing. It
     * uses the device's default time zone and a fixed locale.
     */
    public static String convertLongToStrDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Rounds half up to the given decimals, e.g. keepDouble(12.345, 2) gives 12.35.
     */
    public static double keepDouble(double value, int scale) {
        // The BigDecimal holds the double's exact binary value and rounding works on that value.
        // For example, keepDouble(1.125, 2) gives 1.13, because 1.125 is exact in binary.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getPhoneAndroidId() {
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Android id with the package name, so each app on a device has its own id.
     */
    public static String getFullAndroidId() {
        // For example, the id "abc123" in package "a.b" gives "abc123_a.b".
        return getPhoneAndroidId() + "_" + BaseApplication.getContext().getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(BaseApplication.getContext());
        return info == null ? "" : info.versionName;
    }

    /**
     * Null when the package manager cannot find this package; getVersionCode then gives 0 and
     * getVersionName gives an empty string.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens this app's page in the system settings, where its permissions are granted.
     */
    public static void goAppPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Opens this app in the installed market app.
     */
    public static void goJumpMarket() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UiUtils.showToast("没有找到应用市场");
        }
    }

    /**
     * Opens the national app filing site in a browser.
     */
    public static void openExternalRenvedorGov(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
    }

    public static void hideSoftKeybord(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, and so does a network that exists but is not connected.
        return info != null && info.isConnected();
    }
}
