/*
 * Static helpers that query the PackageManager for installed non-system apps, their labels, icons
 * and signing data, read a stored user id, send update-check and server-config requests, and open
 * the home screen. findAppByName runs getInstalledApps on a CommonExecutors thread and posts its
 * single result back through runOnUiThread. getModulus builds on getPublicKey, and
 * getSignatureHash builds on getSignatures. findAppByName reads its count threshold from
 * AppSession.getServerConfig(), which is the value fetchServerConfig stores after a successful
 * reply.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import cn.bridevex.renvedor.zhushou.bean.RenvedorServerConfig;
import cn.bridevex.renvedor.zhushou.ui.HomeActivity;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.common.CommonExecutors;
import lib.common.ResultCallback;
import lib.common.UpdateChecker;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;

public class AppInfoUtil {

    /**
     * Fixed tag that checkUpdate passes to UpdateChecker.
     */
    public static String getLogTag() {
        return "AppRenveDorZhuShou";
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the app's flags; pi.applicationInfo must be
     * non-null.
     */
    public static boolean isSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 获取该设备下的用权限的提示语
     */
    public static String getPermissionHint() {
        // Lower-cased with Locale.ROOT so mixed-case manufacturer values match the lower-case
        // literals below whatever the device language is.
        String manu = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if ("xiaomi".equals(manu) || "redmi".equals(manu)) {
            return "(隐私相关-读取应用列表-选择允许)";
        } else if ("honor".equals(manu)) {
            return "(权限-设备应用列表-选择允许)";
        }
        // Any other manufacturer gets the generic hint.
        return "(权限管理-读取应用列表-选择允许)";
    }

    /**
     * Lists non-system packages that have a non-empty label, in PackageManager order. With an
     * empty appName every such package is returned. Otherwise, the first label equal to appName
     * replaces the whole list as a single item with code 1 and the scan stops; with no match the
     * full list comes back with no item marked. Example: for labels A, B and C, appName "B" gives
     * [B] with code 1, and "X" gives [A, B, C].
     */
    public static List<AppInfoBean> getInstalledApps(Context ctx, String appName) {
        List<AppInfoBean> list = new ArrayList<>();
        PackageManager pm = ctx.getPackageManager();
        // This flag also returns packages that were uninstalled while keeping their data.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packageInfoList) {
            if (isSystemApp(packageInfo)) {
                continue;
            }
            AppInfoBean itemBean = new AppInfoBean();
            String itemPkgName = packageInfo.packageName;
            itemBean.setPkgName(itemPkgName);
            try {
                // Looked up again by name so label and icon come from the ApplicationInfo; a
                // package removed between the listing and this call lands in the catch.
                CharSequence appNameSequence = pm.getApplicationInfo(itemPkgName, 0).loadLabel(pm);
                //获取应用的icon
                Drawable icon = pm.getApplicationInfo(itemPkgName, 0).loadIcon(pm);
                // A null label is stored as "", so the emptiness check below skips the item.
                itemBean.setAppName(appNameSequence != null ? appNameSequence : "");
                itemBean.setIcon(icon);
                itemBean.setVersionName(packageInfo.versionName);
                itemBean.setVersionCode(packageInfo.versionCode);
                MyLog.print("itemPkgName:" + itemPkgName + "; appName:" + appNameSequence + ";");
            } catch (PackageManager.NameNotFoundException e) {
                // Marks the item as failed; no label is set on this path.
                itemBean.setCode(-1);
                MyLog.printError(e);
            }
            MyLog.print("packageInfo itemBean:" + itemBean);
            String itemAppName = itemBean.getAppName().toString();
            if (!TextUtils.isEmpty(itemAppName)) {
                if (TextUtils.isEmpty(appName)) {
                    list.add(itemBean);
                } else if (itemAppName.equals(appName)) {
                    // An exact match throws away everything collected so far, so callers get a
                    // one-item list flagged with code 1.
                    list.clear();
                    itemBean.setCode(1);
                    list.add(itemBean);
                    break;
                } else {
                    list.add(itemBean);
                }
            }
        }
        return list;
    }

    /**
     * Parses hex in base 16 and returns its base-10 text, e.g. "ff" gives "255"; null, empty or
     * non-hex input is logged and yields "".
     */
    public static String hexToDecimal(String hex) {
        String decimal = "";
        try {
            BigInteger bigInteger = new BigInteger(hex, 16);
            decimal = "" + bigInteger;
        } catch (Exception e) {
            MyLog.printError(e);
        }
        return decimal;
    }

    /**
     * Cuts the text between "modulus=" and the last comma out of the key's toString() form. It
     * returns "" when the key is null or empty, when "modulus=" is absent or at index 0, or when
     * no comma follows it. The result depends on the text layout of the platform's
     * PublicKey.toString().
     */
    public static String getModulus(Context context, String pkgName) {
        String key = getPublicKey(context, pkgName);
        String searchKey = "modulus=";
        if (!TextUtils.isEmpty(key)) {
            int i = key.indexOf(searchKey);
            int j = key.lastIndexOf(",");
            if (i > 0 && j > i) {
                return key.substring(i + searchKey.length(), j);
            }
        }
        return "";
    }

    /**
     * 获取公钥
     */
    public static String getPublicKey(Context context, String pkgName) {
        // Parses the first signing certificate of pkgName as X.509 and returns its public key's
        // toString(). Returns null when the package is not found, yields no signature bytes, or
        // the bytes don't parse.
        PackageInfo packageInfo;
        byte[] signature = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            String sign = "";
            if (packageInfo != null) {
                Signature[] signs = packageInfo.signatures;
                // Only the first signature is used; an empty array throws here, the generic
                // handler catches it, and signature stays null.
                Signature firstSign = signs[0];
                sign = firstSign.toCharsString();
                signature = firstSign.toByteArray();
                MyLog.print("tSignText:" + sign);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure above leaves signature null, so this is the one exit for lookup errors.
        if (signature == null) {
            MyLog.e("error: signature=null");
            return null;
        }
        try {
            // toByteArray() gives the encoded certificate, which the X.509 factory decodes.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            return cert.getPublicKey().toString();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过包名获取应用程序的签名信息
     *
     * @param packageName 包名
     * @return 返回应用程的签名信息
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        // Returns the signatures array exactly as the PackageManager fills it. Returns null for a
        // null or empty name, a missing package, or a null PackageInfo.
        if (packageName == null || packageName.length() == 0) {
            logError("getSignature, packageName is null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (info != null) {
                MyLog.print("info.signatures:" + info.signatures + "; packageName:" + packageName);
                return info.signatures;
            }
            logError("info is null, packageName = " + packageName);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            logError("NameNotFoundException");
            return null;
        }
    }

    /**
     * Looks for an installed app whose label equals appName, ignoring case, on a CommonExecutors
     * thread, and hands one AppInfoBean to callback on the UI thread. That bean is the match, or
     * else an empty bean with code 1 when the list is longer than the server's basic-app count and
     * 0 otherwise. Example: with a threshold of 20, no match and 35 apps, the empty bean has code
     * 1. An empty appName skips the loop and gives code 0.
     */
    public static void findAppByName(final FragmentActivity activity,
                                     final String appName,
                                     final ResultCallback<AppInfoBean> callback) {
        CommonExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<AppInfoBean> installAppList = getInstalledApps(activity, appName);
                int code = 0;
                if (installAppList != null && !TextUtils.isEmpty(appName)) {
                    int count = installAppList.size();
                    final int configCount = AppSession.getServerConfig().getCountAppBasic();
                    if (count > configCount) {
                        code = 1;
                    }
                    for (int i = 0; i < count; i++) {
                        final AppInfoBean bean = installAppList.get(i);
                        CharSequence appNameSequence = bean.getAppName();
                        String curAppName = "";
                        if (appNameSequence != null) {
                            curAppName = "" + appNameSequence.toString();
                        }
                        // Case-insensitive, unlike the exact match in getInstalledApps, so a label
                        // that differs only in case is still found in the full list.
                        if (appName.equalsIgnoreCase(curAppName)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(bean);
                                }
                            });
                            // Returning here skips the fallback bean below, so the callback fires
                            // only once.
                            return;
                        }
                    }
                }
                final AppInfoBean bean = new AppInfoBean();
                bean.setCode(code);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(bean);
                    }
                });
            }
        });
    }

    /**
     * 获取应用信息
     */
    public static AppInfoBean getAppInfo(String pkgName) {
        // Uses the application context and returns null, not a partial bean, when pkgName isn't
        // installed; version fields stay unset.
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPkgName(pkgName);
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        try {
            CharSequence appNameSequence = pm.getApplicationInfo(pkgName, 0).loadLabel(pm);
            //获取应用的icon
            Drawable icon = pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
            appInfoBean.setAppName(appNameSequence);
            appInfoBean.setIcon(icon);
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.printError(e);
            return null;
        }
        return appInfoBean;
    }

    /**
     * Sends the channel, this app's package name, the app type, and session readiness as "1" or
     * "0" to UpdateChecker for check_update.php. updateCode and interval pass through unchanged,
     * and the argument after activity is null.
     */
    public static void checkUpdate(Activity activity, final int updateCode, final long interval) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("channel", AppSession.channel);
        params.put("pkgName", BaseApplication.getContext().getPackageName());
        params.put("appType", "" + AppSession.appType);
        params.put("sr", AppSession.ready ? "1" : "0");
        UpdateChecker.checkUpdate(getLogTag(),
                "check_update.php",
                updateCode,
                interval,
                activity,
                null,
                params
        );
    }

    /**
     * Decrypts the stored preference value and returns the text after its last '|'. Returns null
     * when nothing is stored, when decryption gives null, or when '|' is missing or is the first
     * character. Example: a decrypted "abc|42" gives "42".
     */
    public static String getUserId() {
        String userIdEncrypt = PreferenceUtil.getString("xbw_user_id_secret");
        if (!TextUtils.isEmpty(userIdEncrypt)) {
            String userId = SecurityUtil.getInstance().decrypt(userIdEncrypt);
            if (userId != null) {
                int index = userId.lastIndexOf("|");
                if (index > 0) {
                    return userId.substring(index + 1);
                }
            }
        }
        return null;
    }

    /**
     * Same parsing as getUserId, but from its own preference key and converted with
     * CommonUtil.convertToLong. Returns 0 when nothing is stored or no '|' appears after the first
     * character.
     */
    public static long getUserIdAsLong() {
        long userId = 0;
        String userIdEncrypt = PreferenceUtil.getString("ij2gvONcuVWFtfOr");
        if (!TextUtils.isEmpty(userIdEncrypt)) {
            String userIdS = SecurityUtil.getInstance().decrypt(userIdEncrypt);
            int index = userIdS.lastIndexOf("|");
            if (index > 0) {
                userIdS = userIdS.substring(index + 1);
                userId = CommonUtil.convertToLong(userIdS);
            }
        }
        return userId;
    }

    /**
     * Both links hang off EasyHttp.sBaseurl as it is when this runs; index 0 is the terms page and
     * index 1 the privacy page.
     */
    public static String[] getPolicyUrls() {
        String[] array = new String[2];
        array[0] = EasyHttp.sBaseurl + "others/terms_of_service.html";
        array[1] = EasyHttp.sBaseurl + "others/privacy_policy.html";
        return array;
    }

    /**
     * Index 0 is the app id and index 1 the secret, both fixed strings.
     */
    public static String[] getAppKeys() {
        String[] array = new String[2];
        array[0] = "YOUR_WECHAT_APP_ID";
        array[1] = "YOUR_WECHAT_APP_SECRET";
        return array;
    }

    /**
     * Starts HomeActivity without flags, so the calling activity stays on the back stack.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Concatenates the MD5 hex text (HexUtil) of every signature with no separator. Returns ""
     * when there is none.
     */
    public static String getSignatureHash(FragmentActivity activity, String pkgName) {
        Signature[] signs = getSignatures(activity, pkgName);
        if (signs == null || signs.length == 0) {
            logError("signs is null");
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Signature sign : signs) {
            stringBuilder.append(HexUtil.md5Hex(sign.toByteArray()));
        }
        return stringBuilder.toString();
    }

    public static void logError(String msg) {
        // Every message goes out under the fixed "MyLog" tag.
        MyLog.error("MyLog", msg);
    }

    /**
     * Posts the version code, channel and package name to app_server_config.php. A reply with
     * non-null data replaces AppSession's server config before the caller's callback runs, so the
     * caller already sees the new values. An error or null data leaves the old config in place.
     * serverCallback may be null.
     */
    public static void fetchServerConfig(final GenericsCallback<RenvedorServerConfig> serverCallback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("version", "" + CommonUtil.getVersionCode(BaseApplication.getContext()));
        params.put("channel", AppSession.channel);
        params.put("pkgName", BaseApplication.getContext().getPackageName());
        EasyHttp.doPost("app_server_config.php", params,
                new GenericsCallback<RenvedorServerConfig>() {
                    @Override
                    public void onResponse(BaseResponse<RenvedorServerConfig> response) {
                        if (response != null && response.getData() != null) {
                            AppSession.setServerConfig(response.getData());
                        }
                        if (serverCallback != null) {
                            serverCallback.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (serverCallback != null) {
                            serverCallback.onError(e);
                        }
                    }
                });
    }
}
