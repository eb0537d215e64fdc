/*
 * Handles the copy/delete menu that showReviewMenu shows for the user's own review. The anchor
 * view's tag must hold the DynamicBean the review belongs to; without it, choosing an entry only
 * closes the menu. Position 0 shows 已复制 and passes the review text to CommonUtil.copy. Position 1
 * opens a confirm dialog whose ConfirmDeleteReviewListener hands that post and this review to
 * deleteReview.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import appkit.base.common.core.dialog.ListMenuDialog;

import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.bean.ReviewBean;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.ui.MyDialog;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.UiUtils;

public class ReviewMenuListener implements AdapterView.OnItemClickListener {

    public final CommunityDynamicVM viewModel;
    public final ListMenuDialog dialog;
    public final View anchorView;
    public final ReviewBean review;
    public final FragmentActivity activity;

    public ReviewMenuListener(CommunityDynamicVM viewModel, ListMenuDialog menuDialog, View view, ReviewBean reviewBean, FragmentActivity fragmentActivity) {
        this.viewModel = viewModel;
        this.dialog = menuDialog;
        this.anchorView = view;
        this.review = reviewBean;
        this.activity = fragmentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Only delete needs the post, but this check gates copy as well.
        if (anchorView != null && anchorView.getTag() instanceof DynamicBean) {
            DynamicBean bean = (DynamicBean) anchorView.getTag();
            if (position == 0) {
                UiUtils.showToast("已复制");
                CommonUtil.copy(BaseApplication.getContext(), review.getReview());
            } else if (position == 1) {
                MyDialog myDialog = new MyDialog(activity);
                myDialog.show();
                myDialog.hideBackground().setValue(null, "确定删除这条评论码？", "取消", "删除", false, true, true);
                myDialog.setClickListener(new ConfirmDeleteReviewListener(this, bean));
            }
        }
    }

}
