/*
 * Fills one forum post row from its DynamicBean. Each pass rewrites every text, the optional image
 * and the counters, with no changed checks. It tags each clickable view with the post and gives
 * them the listener held in ListItemBinding. setReviews then rebuilds the review lines from
 * scratch, so a rebound or recycled row never keeps lines of an earlier post.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import java.util.List;

import app.shared.common.core.helper.ImageEngineProvider;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.bean.ReviewBean;

import love.meaningful.impl.utils.UiUtils;

/**
 * One post of the forum list (item_dynamic): variable 3 the DynamicBean, 1 the click listener.
 * Every clickable view carries the post as its tag; each review row also carries its review under
 * R.id.view_tag_1.
 */
public class DynamicItemBinding extends ListItemBinding<DynamicBean> {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final TextView tvNickName;
    public final TextView tvState;
    public final ImageView ivMore;
    public final TextView tvContent;
    public final ImageView ivDynamicImage;
    public final TextView tvPraise;
    public final TextView tvComment;
    public final LinearLayout reviewLayout;

    public DynamicItemBinding(DataBindingComponent bindingComponent, View root) {
        // 9 view slots, all found by binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public DynamicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvNickName = (TextView) bindings[1];
        this.tvState = (TextView) bindings[2];
        this.ivMore = (ImageView) bindings[3];
        this.tvContent = (TextView) bindings[4];
        this.ivDynamicImage = (ImageView) bindings[5];
        this.tvPraise = (TextView) bindings[6];
        this.tvComment = (TextView) bindings[7];
        this.reviewLayout = (LinearLayout) bindings[8];
        // Clears the binding tags, so after bind the post is the only tag the clickable views
        // hold.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(DynamicBean item) {
        // the post is re-read on any change: a list set(index, sameBean) rebinds it with new counts
        View.OnClickListener clickListener = this.clickListener;
        this.tvNickName.setText(item.getNickName());
        this.tvState.setText(item.getTextState());
        this.tvContent.setText(item.getContent());
        String image = item.getDynamicImage();
        // A null or empty image path hides the view and skips loading; otherwise the image engine
        // loads the path into it.
        this.ivDynamicImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            ImageEngineProvider.get().loadImage(this.ivDynamicImage.getContext(), image, this.ivDynamicImage);
        }
        // A liked post with 12 likes reads 已赞 12, an unliked one 赞 12.
        this.tvPraise.setText((item.isLiked() ? "已赞 " : "赞 ") + item.getLikeCount());
        this.tvComment.setText("评论 " + item.getReviewCount());
        // The four clickable views share one listener, so the tag is the only way it can tell
        // which post was clicked.
        this.ivMore.setTag(item);
        this.ivDynamicImage.setTag(item);
        this.tvPraise.setTag(item);
        this.tvComment.setTag(item);
        this.ivMore.setOnClickListener(clickListener);
        this.ivDynamicImage.setOnClickListener(clickListener);
        this.tvPraise.setOnClickListener(clickListener);
        this.tvComment.setOnClickListener(clickListener);
        setReviews(this.reviewLayout, item, clickListener);
    }

    /**
     * One text row per review of the post, "A回复B: text", with id tv_review.
     */
    public static void setReviews(LinearLayout layout, DynamicBean dynamic, View.OnClickListener clickListener) {
        // Removing first matters for recycled rows: without it, the reviews of the previous post
        // would stay above the new ones.
        layout.removeAllViews();
        List<ReviewBean> reviews = dynamic.getReviewList();
        // A null list leaves the layout empty, as an empty list also does through the loop.
        if (reviews == null) {
            return;
        }
        for (ReviewBean review : reviews) {
            TextView view = new TextView(layout.getContext());
            // Every review row gets the same id, so rows differ only by the review stored under
            // view_tag_1.
            view.setId(R.id.tv_review);
            // 4 dp above and below each row, converted to pixels.
            view.setPadding(0, UiUtils.dp2px(4), 0, UiUtils.dp2px(4));
            view.setText(review.generateRichText());
            // The plain tag and the keyed tag are separate slots on a view, so one row carries
            // both the post and its review.
            view.setTag(dynamic);
            view.setTag(R.id.view_tag_1, review);
            view.setOnClickListener(clickListener);
            layout.addView(view);
        }
    }
}
