/*
 * Backs the settings screen. Three observable flags drive the views, and one click listener
 * dispatches by view id. The ad-push switch is the only stateful action: it posts the opposite of
 * its current state and shows a loading indicator. The flag is flipped and saved to preferences
 * only after the server accepts the change. onCreate restores that saved flag and clears
 * auto-start for the listed channels while the session is enabled.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;

import cn.bridevex.renvedor.zhushou.R;

import app.session.AppSession;
import app.ads2.AppInfoUtil;

import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.PreferenceUtil;

public class SettingViewModel extends BaseAppViewModel {
    /**
     * Starts true; onCreate can only clear it.
     */
    public final ObservableBoolean autoStartAllowed = new ObservableBoolean(true);
    /**
     * Starts true, and onCreate only ever sets it to true, so in this code it stays true.
     */
    public final ObservableBoolean availableFlag = new ObservableBoolean(true);
    public final ObservableBoolean isOpenAdPush = new ObservableBoolean(true);

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity act = getActivity();
            if (R.id.tv_check_version == v.getId()) {
                AppInfoUtil.checkUpdate(act, 1, 0L);
            } else if (R.id.sw_ad_push == v.getId()) {
                // Every path through both callbacks below dismisses this loading indicator.
                showLoadingUI(null);
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("userTag", CommonUtil.getFullAndroidId());
                // The request asks for the opposite of the current state. The switch state is not
                // changed here; it is flipped only after the server answers.
                params.put("action", isOpenAdPush.get() ? "close" : "open");
                EasyHttp.doPost("app_close_personal_push.php", params, new GenericsCallback() {
                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs first, then the indicator is hidden and a network
                        // error is shown.
                        super.onError(t);
                        dismissLoadingUI();
                        showNetError();
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        dismissLoadingUI();
                        if (null != response && 0 == response.getCode()) {
                            // Example: the switch was on, so "close" was sent. On code 0 the flag
                            // becomes false and false is saved, which onCreate reads back on the
                            // next visit.
                            isOpenAdPush.set(!isOpenAdPush.get());
                            PreferenceUtil.setBoolean("key_is_open_ad_push", isOpenAdPush.get());
                        } else {
                            // A null response or a non-zero code leaves the switch and the saved
                            // value unchanged.
                            showNetError();
                        }
                    }
                });
            } else if (R.id.tv_good == v.getId()) {
                CommonUtil.goJumpMarket();
            } else if (R.id.tv_about_renvedor == v.getId()) {
                CommonUtil.openExternalRenvedorGov(act);
            } else if (R.id.tv_settings_manager == v.getId()) {
                CommonUtil.goAppPermissionSetting(act);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Only ever sets the flag to true, so a disabled session leaves it at its initial true.
        if (AppSession.enabled) {
            availableFlag.set(true);
        }
        // Defaults to on when the user has never changed the switch.
        isOpenAdPush.set(PreferenceUtil.getBoolean("key_is_open_ad_push", true));
        // Auto-start is turned off only while the session is available and the channel is
        // exactly "xiaomi" or "huawei".
        if (AppSession.enabled && (AppSession.channel.equals("xiaomi") || AppSession.channel.equals("huawei"))) {
            autoStartAllowed.set(false);
        }
    }
}
