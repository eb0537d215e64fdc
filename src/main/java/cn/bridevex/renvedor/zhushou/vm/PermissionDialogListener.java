/*
 * Handles the buttons of the permission dialog opened by AppInfoCallback. Cancel does nothing, and
 * confirm reruns the same name search using the callback's view model, activity and query text.
 */
package cn.bridevex.renvedor.zhushou.vm;

import common.base.ui.dialog.DialogClickListener;

public class PermissionDialogListener implements DialogClickListener {
    private final AppInfoCallback callback;

    public PermissionDialogListener(AppInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // 用户确认已授予权限后重新查询
        HomeRenvedorAppOneVM.fetchSignInfoFor(callback.vm, callback.activity, callback.searchText);
    }
}
