/*
 * Serves the profile screen. One shared click listener routes four views to the about screen, a
 * share sheet, the settings screen or an update check. On creation it copies the session flag and
 * reads the installed version code, in that order, and then schedules a device-info upload. The
 * upload is keyed by version code and is marked done in preferences only after the server accepts
 * it, so each new version code reports once and failed attempts are retried on a later creation.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.ui.RenvedorAboutActivity;
import cn.bridevex.renvedor.zhushou.ui.SettingActivity;

import app.session.AppSession;
import app.ads2.AppInfoUtil;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.bean.ShareBean;

public class MineVM extends BaseAppViewModel {
    /**
     * Filled in onCreate before the upload is scheduled; it builds the preference key and is sent
     * as the first installed version.
     */
    public int installedVersionCode;
    /**
     * Copied from the session once in onCreate; nothing shown here updates it afterwards.
     */
    public final ObservableBoolean availableFlag = new ObservableBoolean(false);

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity act = getActivity();
            if (R.id.tv_app_info == v.getId()) {
                act.startActivity(new Intent(act, RenvedorAboutActivity.class));
            } else if (R.id.tv_share == v.getId()) {
                ShareBean bean = new ShareBean("http://www.renvedor-helper.example/cloud/renvedor/home.html", "APP备案助手", "APP备案助手，获取APP签名MD5值以及公钥", "http://www.renvedor-helper.example/cloud/renvedor/images/logo.png");
                // The share call receives no result listener.
                ShareUtil.shareMedia(getActivity(), 3, bean, null);
            } else if (R.id.tv_set == v.getId()) {
                act.startActivity(new Intent(act, SettingActivity.class));
            } else if (R.id.tv_check_version == v.getId()) {
                AppInfoUtil.checkUpdate(act, 1, 0L);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        availableFlag.set(AppSession.enabled);
        installedVersionCode = CommonUtil.getVersionCode(BaseApplication.getContext());
        // Must follow the version-code read above, because the key and the payload both use
        // installedVersionCode.
        scheduleDeviceInfoUpload();
    }

    public final void scheduleDeviceInfoUpload() {
        // For version code 12 the key is "uploadDeviceInfo12", so a new version code starts again
        // from the default of 0.
        final String key = "uploadDeviceInfo" + installedVersionCode;
        int value = PreferenceUtil.getInt(key, 0);
        // A non-zero value is the 1 written by postDeviceInfo after a successful response, so the
        // upload is skipped.
        if (0 != value) {
            MyLog.print("key:" + key + "; value:" + value);
            return;
        }
        // The upload runs five seconds later on the main thread, and the preference is not checked
        // again when it fires.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing 0 makes the request carry firstInstalledVersion rather than
                // currVersionCode.
                postDeviceInfo(key, 0);
            }
        }, 5000L);
    }

    /**
     * An empty whichKey means success is not recorded. A currVersionCode above zero is sent as
     * currVersionCode, and otherwise the installed version code is sent as firstInstalledVersion.
     */
    public final void postDeviceInfo(final String whichKey, final int currVersionCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        String fullAndroidId = CommonUtil.getFullAndroidId();
        // Overlong ids fall back to the phone's plain Android id
        if (null != fullAndroidId && fullAndroidId.length() > 32) {
            fullAndroidId = CommonUtil.getPhoneAndroidId();
        }
        params.put("userTag", fullAndroidId);
        params.put("userId", "123456");

        // Each field is added as "NAME:value;\n", for example "Android SDK_INT:33;\n", and the
        // whole text is prefixed with "#renvedor.zhushou#".
        String phoneInfo = "Android:" + Build.VERSION.RELEASE + ";\n";
        phoneInfo += "Android SDK_INT:" + Build.VERSION.SDK_INT + ";\n";
        phoneInfo += "MODEL:" + Build.MODEL + ";\n";
        phoneInfo += "BRAND:" + Build.BRAND + ";\n";
        phoneInfo += "MANUFACTURER:" + Build.MANUFACTURER + ";\n";
        phoneInfo += "PRODUCT:" + Build.PRODUCT + ";\n";
        phoneInfo += "TAGS:" + Build.TAGS + ";\n";
        phoneInfo += "Build_ID:" + Build.ID + ";\n";
        params.put("deviceInfo", "#renvedor.zhushou#" + phoneInfo);
        // When called from scheduleDeviceInfoUpload the value is 0, so for installed version 12
        // the payload gets firstInstalledVersion=12.
        if (currVersionCode > 0) {
            params.put("currVersionCode", currVersionCode);
        } else {
            params.put("firstInstalledVersion", installedVersionCode);
        }
        EasyHttp.doPostSingleDES("https://api.device-stats.example/projects/stats/app_device_info_insert.php", params, new GenericsCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // Only a non-null response with code 0 and a non-empty key marks the upload done.
                // Errors or other codes leave the stored value at 0, so the next onCreate
                // schedules the upload again.
                if (null != response && 0 == response.getCode() && !TextUtils.isEmpty(whichKey)) {
                    PreferenceUtil.setInt(whichKey, 1);
                    MyLog.print("setInt key:KEY_REQ_RECORD_DEVICE_INFO 1");
                }
            }
        });
    }
}
