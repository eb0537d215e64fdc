/*
 * Drives the first-launch agreement page. onCreate sets the title and subtitle from the first two
 * entries of AppInfoUtil.getPolicyUrls and builds a styled explanation of the requested
 * permissions. The left button closes the activity. The right button records agreement in
 * preferences and starts the application's post-agreement initialization.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ObservableField;

import app.ads2.AppInfoUtil;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SpannableUtils;

import cn.bridevex.renvedor.zhushou.R;

public class LaunchPageViewModel extends BaseAppViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<CharSequence> message = new ObservableField<>();
    /**
     * Stops a repeated tap on agree, so initAfterAgreement runs at most once per view model;
     * nothing resets it.
     */
    public boolean agreed = false;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            int id = v.getId();
            if (R.id.tvBtnLeft == id) {
                activity.finish();
            }

            if (R.id.tvBtnRight == id) {
                if (agreed) {
                    return;
                }
                agreed = true;

                //用户同意 用户政策、隐私政策
                PreferenceUtil.setBoolean("user_click_agree", true);
                BaseApplication.getInstance().initAfterAgreement();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        String[] appPolicyInfos = AppInfoUtil.getPolicyUrls();
        // Requires getPolicyUrls to return at least two entries.
        title.set(appPolicyInfos[0]);
        subtitle.set(appPolicyInfos[1]);

        SpannableUtils spannableUtils = new SpannableUtils();
        // Each setBold or setFontSize call follows the append it styles, giving bold numbered
        // headings and size-12 explanation lines.
        spannableUtils
                .append("1. 读写权限\n").setBold()
                .append("为了保存您的数据，下载最新安装包等，用于app升级。\n").setFontSize(12, true)
                .append("2. 电话权限\n").setBold()
                .append("我们申请电话权限只是为了获取手机设备ID，进行设备自动注册登录，保证您账号的安全性。").setFontSize(12, true);
        message.set(spannableUtils.create());
    }
}
