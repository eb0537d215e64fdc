/*
 * Confirm handler for the delete-review dialog: confirming has the menu's view model delete the
 * menu's review from the post given here, which also updates that post's local review list;
 * cancelling does nothing.
 */
package cn.bridevex.renvedor.zhushou.vm;

import cn.bridevex.renvedor.zhushou.bean.DynamicBean;

import common.base.ui.dialog.DialogClickListener;

public class ConfirmDeleteReviewListener implements DialogClickListener {

    public final ReviewMenuListener menu;

    /**
     * Post taken from the menu anchor's tag; deleteReview removes the review from this post's
     * list.
     */
    public final DynamicBean dynamic;

    public ConfirmDeleteReviewListener(ReviewMenuListener menu, DynamicBean bean) {
        this.menu = menu;
        this.dynamic = bean;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        menu.viewModel.deleteReview(dynamic, menu.review);
    }
}
