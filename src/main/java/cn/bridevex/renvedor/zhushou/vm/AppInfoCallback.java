/*
 * Receives the result of the name-based app search started by HomeRenvedorAppOneVM.fetchSignInfo,
 * hides the loading indicator and stores the bean on the view model. When the bean carries a
 * package name, it hands off to showResult, which fills in the signature fields. Otherwise a code
 * of zero or below opens a permission explanation dialog, and a positive code shows a not-found
 * toast. The dialog uses PermissionSettingSpan to open the permission settings and
 * PermissionDialogListener to repeat the same search on confirm. Both read the vm, activity and
 * searchText fields kept here.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;

import app.ads2.AppInfoUtil;

import lib.common.ResultCallback;

import love.meaningful.impl.ui.MyDialog;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

public class AppInfoCallback implements ResultCallback<AppInfoBean> {
    public final FragmentActivity activity;
    public final String searchText;
    public final HomeRenvedorAppOneVM vm;

    public AppInfoCallback(HomeRenvedorAppOneVM vm, FragmentActivity activity, String searchText) {
        this.vm = vm;
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void onResult(AppInfoBean appInfoBean) {
        // Loading is dismissed before any branch, so the indicator posted by fetchSignInfo clears
        // whether the app is found, not found or blocked by permission.
        HomeRenvedorAppOneVM.dismissLoadingEventOf(vm).postValue(null);

        vm.appInfo.set(appInfoBean);

        MyLog.print("appInfoBean:" + appInfoBean);
        if (appInfoBean != null && !TextUtils.isEmpty(appInfoBean.getPkgName())) {
            HomeRenvedorAppOneVM.showResultFor(vm, activity,appInfoBean.getPkgName());
        } else {
            // A non-positive code is the case treated as a missing permission to list installed
            // apps. The dialog asks for it and also suggests typing a package name, which
            // searchApp handles without this search.
            if (appInfoBean.getCode() <= 0) {
                int colorTx = ContextCompat.getColor(activity, 2131034178);
                final MyDialog myDialog = new MyDialog(activity);
                myDialog.show();
                SpannableUtils dialogMessage = new SpannableUtils();
                dialogMessage
                        .append("您输入了应用名称，我们需要您授予获取安装应用程序列表权限，才能通过搜索应用名称获取您所要的信息。\n");

                dialogMessage
                        .append("点击此处前往应用设置页面授予" + AppInfoUtil.getPermissionHint())
                        .setFontSize(16, true).setForegroundColor(colorTx).setBold().setUnderline()
                        .setClickSpan(new PermissionSettingSpan(this, colorTx));

                dialogMessage.append("\n\n");
                dialogMessage.append("您也可以直接输入包名，不需要申请权限。");

                String leftBtnText = "取消";
                String rightBtnText = "已授予权限";
                String title = "权限申请说明";
                // setSpanClickable lets the embedded PermissionSettingSpan receive taps inside the
                // dialog message.
                myDialog.hideBackground().setSpanClickable()
                        .setValue(title, dialogMessage.create(), leftBtnText, rightBtnText, false, true);
                myDialog.setClickListener(new PermissionDialogListener(this));
            } else {
                UiUtils.showToast("没有找到相关应用");
            }
        }
    }
}
