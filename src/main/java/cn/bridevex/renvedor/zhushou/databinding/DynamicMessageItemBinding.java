package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.bean.MessageBean;

import love.meaningful.impl.utils.CommonUtil;

/**
 * One forum message (item_dynamic_message): variable 3 the MessageBean, 1 the click listener. The
 * whole row (id layout_message_item) carries the message as its tag.
 */
public class DynamicMessageItemBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final TextView tvTitle;
    public final TextView tvReview;
    public final TextView tvTime;
    public MessageBean item;
    public View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/

    public DynamicMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DynamicMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            this.item = (MessageBean) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (1 == variableId) {
            this.clickListener = (View.OnClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageBean item = this.item;
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            this.tvTitle.setText(item.generateMessageRichText());
            this.tvReview.setText(item.getReview());
            this.tvTime.setText(CommonUtil.convertLongToStrDate(item.getCreateMillis(), "yyyy-MM-dd HH:mm"));
            this.rootLayout.setTag(item);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
