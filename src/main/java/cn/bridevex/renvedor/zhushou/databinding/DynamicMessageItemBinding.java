/*
 * Shows one forum message: the rich-text title built by the MessageBean, the review text and the
 * formatted creation time. The whole row is clickable and carries the message as its tag.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.bridevex.renvedor.zhushou.bean.MessageBean;

import love.meaningful.impl.utils.CommonUtil;

/**
 * One forum message (item_dynamic_message): variable 3 the MessageBean, 1 the click listener. The
 * whole row (id layout_message_item) carries the message as its tag.
 */
public class DynamicMessageItemBinding extends ListItemBinding<MessageBean> {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final TextView tvTitle;
    public final TextView tvReview;
    public final TextView tvTime;

    public DynamicMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 view slots, all found by binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DynamicMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvTitle = (TextView) bindings[1];
        this.tvReview = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(MessageBean item) {
        // No changed checks: every pass rewrites all three texts.
        this.tvTitle.setText(item.generateMessageRichText());
        this.tvReview.setText(item.getReview());
        // getCreateMillis is formatted with the year-to-minute pattern, so seconds are dropped.
        this.tvTime.setText(CommonUtil.convertLongToStrDate(item.getCreateMillis(), "yyyy-MM-dd HH:mm"));
        // The row is the only clickable view, so its tag is where the click listener gets the
        // message.
        this.rootLayout.setTag(item);
        this.rootLayout.setOnClickListener(this.clickListener);
    }
}
