/*
 * Confirm handler for the delete-post dialog: confirming calls deleteDynamic on the menu's view
 * model with the menu's post, and cancelling does nothing.
 */
package cn.bridevex.renvedor.zhushou.vm;

import common.base.ui.dialog.DialogClickListener;

public class ConfirmDeleteDynamicListener implements DialogClickListener {

    public final DynamicMenuListener menu;

    public ConfirmDeleteDynamicListener(DynamicMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        menu.viewModel.deleteDynamic(menu.dynamic);
    }
}
