/*
 * checkUpdate first skips the request if the last answered check is too recent, using a time
 * stored in preferences. It then posts the installed version code along with the caller's params.
 * A valid reply records the time, compares version codes, and shows showDialog or, for a user
 * check, a toast; then it calls the callback. Failed or malformed replies go to onError, which
 * speaks only for user checks and leaves the time untouched, so the next automatic check is not
 * delayed.
 */
package lib.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.UiUtils;

/**
 * Asks the server for the latest version and offers it when it is newer than the installed one.
 */
public class UpdateChecker {
    /**
     * Preference key for the wall-clock ms of the last answered check.
     */
    public static final String KEY_LAST_CHECK = "update_last_check_millis";

    /**
     * @param updateCode 1: asked for by the user, who is told when the app is up to date or the
     *                   check failed; 0: automatic, quiet unless there is a newer version
     * @param interval   ms that must pass since the last answered check; 0 always asks
     * @param callback   told whether a newer version was found; may be null
     */
    public static void checkUpdate(String tag, String url, final int updateCode, long interval,
                                   final Activity activity, final ResultCallback<Boolean> callback,
                                   Map<String, String> params) {
        long now = System.currentTimeMillis();
        // Example: interval 86400000 with a last check 3600000 ms ago skips the request, and no
        // callback is called.
        if (interval > 0 && now - PreferenceUtil.getLong(KEY_LAST_CHECK) < interval) {
            MyLog.debug(tag, "update checked within " + interval + " ms, skipped");
            return;
        }
        final int installed = CommonUtil.getVersionCode(activity);
        // Writes into the caller's map, so it must be non-null and mutable and will keep this
        // entry afterwards.
        params.put("versionCode", "" + installed);
        EasyHttp.doPost(url, params, new GenericsCallback<VersionInfo>() {
            @Override
            public void onResponse(BaseResponse<VersionInfo> response) {
                // Any code other than 0 or missing data is handled like a network failure, and the
                // callback is not called.
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    onError(null);
                    return;
                }
                // Only answered checks count toward the interval.
                PreferenceUtil.setLong(KEY_LAST_CHECK, System.currentTimeMillis());
                VersionInfo info = response.getData();
                boolean newer = info.versionCode > installed;
                // A finishing activity gets no dialog, but the callback still learns a newer
                // version exists.
                if (newer && !activity.isFinishing()) {
                    showDialog(activity, info);
                } else if (!newer && updateCode == 1) {
                    UiUtils.showToast("已是最新版本");
                }
                if (callback != null) {
                    callback.onResult(newer);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (updateCode == 1) {
                    UiUtils.showToast("网络繁忙，稍后重试");
                }
            }
        });
    }

    public static void showDialog(final Activity activity, final VersionInfo info) {
        // The positive button opens downloadUrl with ACTION_VIEW, leaving the download to whatever
        // app handles it.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.content)
                .setNegativeButton("稍后", null)
                .setPositiveButton("更新", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))))
                .show();
    }

    /**
     * The data of check_update's reply.
     */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;
        public String content;
        public String downloadUrl;
    }
}
