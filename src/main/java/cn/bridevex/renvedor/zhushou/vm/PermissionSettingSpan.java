/*
 * A colored clickable span in the permission dialog's message. A tap opens the app's permission
 * settings through CommonUtil, using the activity held by the owning AppInfoCallback.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.view.View;

import common.base.ui.text.span.ColorClickSpan;

import love.meaningful.impl.utils.CommonUtil;

public class PermissionSettingSpan extends ColorClickSpan {
    private final AppInfoCallback callback;

    public PermissionSettingSpan(AppInfoCallback callback, int color) {
        super(color);
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        CommonUtil.goAppPermissionSetting(callback.activity);
    }
}
