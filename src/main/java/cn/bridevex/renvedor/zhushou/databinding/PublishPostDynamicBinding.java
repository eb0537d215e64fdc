package cn.bridevex.renvedor.zhushou.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.shared.common.core.helper.ImageEngineProvider;
import cn.bridevex.renvedor.zhushou.vm.PublishPostDynamicVM;

/**
 * Binding of activity_publish_post_dynamic to PublishPostDynamicVM, variable 4: content and
 * contact two-way, the picked image, and the add-image and submit buttons.
 */
public class PublishPostDynamicBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final EditText etContent;
    public final EditText etContact;
    public final ImageView ivImage;
    public final Button btnAdd;
    public final Button btnSubmit;
    public PublishPostDynamicVM viewModel;
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.contact
        flag 2 (0x4L): viewModel.imagePath
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    public final InverseBindingListener etContentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null) {
                viewModel.content.set(TextViewBindingAdapter.getTextString(etContent));
            }
        }
    };

    public final InverseBindingListener etContactAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null) {
                viewModel.contact.set(TextViewBindingAdapter.getTextString(etContact));
            }
        }
    };

    public PublishPostDynamicBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PublishPostDynamicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.etContent = (EditText) bindings[1];
        this.etContact = (EditText) bindings[2];
        this.ivImage = (ImageView) bindings[3];
        this.btnAdd = (Button) bindings[4];
        this.btnSubmit = (Button) bindings[5];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        if (4 == variableId) {
            setViewModel((PublishPostDynamicVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(PublishPostDynamicVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PublishPostDynamicVM vm = this.viewModel;
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> content = vm != null ? vm.content : null;
            updateRegistration(0, content);
            TextViewBindingAdapter.setText(this.etContent, content != null ? content.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<String> contact = vm != null ? vm.contact : null;
            updateRegistration(1, contact);
            TextViewBindingAdapter.setText(this.etContact, contact != null ? contact.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<String> imagePath = vm != null ? vm.imagePath : null;
            updateRegistration(2, imagePath);
            String path = imagePath != null ? imagePath.get() : null;
            this.ivImage.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                ImageEngineProvider.get().loadImage(this.ivImage.getContext(), path, this.ivImage);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            View.OnClickListener clickListener = vm != null ? vm.clickListener : null;
            this.btnAdd.setOnClickListener(clickListener);
            this.btnSubmit.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etContent, null, null, null, etContentAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etContact, null, null, null, etContactAttrChanged);
        }
    }
}
