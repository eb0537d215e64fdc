/*
 * Handles the one-item post menu built by showDynamicMenu. That menu has a single entry at
 * position 0, so isOwn decides what it means. For the owner, it opens a confirm dialog whose
 * ConfirmDeleteDynamicListener calls deleteDynamic; for anyone else, it opens the report dialog
 * with targetType 1.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import appkit.base.common.core.dialog.ListMenuDialog;

import cn.bridevex.renvedor.zhushou.bean.DynamicBean;

import love.meaningful.impl.ui.MyDialog;

public class DynamicMenuListener implements AdapterView.OnItemClickListener {

    public final CommunityDynamicVM viewModel;
    public final ListMenuDialog dialog;
    /**
     * Fixed when the menu is built; at position 0 it is the only thing that tells delete from
     * report.
     */
    public final boolean isOwn;
    public final FragmentActivity activity;
    public final DynamicBean dynamic;

    public DynamicMenuListener(CommunityDynamicVM viewModel, ListMenuDialog menuDialog, boolean isOwn, FragmentActivity fragmentActivity, DynamicBean dynamicBean) {
        this.viewModel = viewModel;
        this.dialog = menuDialog;
        this.isOwn = isOwn;
        this.activity = fragmentActivity;
        this.dynamic = dynamicBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu closes before either path opens its own dialog.
        dialog.dismiss();
        if (position == 0) {
            if (isOwn) {
                MyDialog myDialog = new MyDialog(activity);
                myDialog.show();
                myDialog.hideBackground().setValue(null, "确定删除这条帖子吗？帖子的所有评论也将同步删除。", "取消", "删除", false, true, false);
                myDialog.setClickListener(new ConfirmDeleteDynamicListener(this));
            } else {
                viewModel.showReportDialog(dynamic.getId(), 1);
            }
        }
    }

}
