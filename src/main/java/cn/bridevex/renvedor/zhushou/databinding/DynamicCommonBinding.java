package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.vm.DynamicCommonVM;

import lib.binding.adapter.ViewPagerBindings;
import love.meaningful.widgets.TopTitleBar;

/**
 * Binding of activity_dynamic_common: the title bar (by id) and the pager showing viewModel
 * (variable 4).fragments at tabIndex.
 */
public class DynamicCommonBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar_dynamic, 2);
    }

    public final LinearLayout rootLayout;
    public final ViewPager2 pager;
    public final TopTitleBar titleBar;
    public DynamicCommonVM viewModel;
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.tabIndex
        flag 1 (0x2L): viewModel.fragments
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    public DynamicCommonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DynamicCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager2) bindings[1];
        this.pager.setTag(null);
        this.titleBar = (TopTitleBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((DynamicCommonVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(DynamicCommonVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 tabIndex, slot 1 fragments; fieldId 0 is a change of the whole value
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 1) {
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
        DynamicCommonVM viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableInt tabIndex = viewModel != null ? viewModel.tabIndex : null;
            ObservableList<Fragment> fragments = viewModel != null ? viewModel.fragments : null;
            updateRegistration(0, tabIndex);
            updateRegistration(1, fragments);
            int index = tabIndex != null ? tabIndex.get() : 0;
            ViewPagerBindings.bindFragments(this.pager, fragments, null, null, false, index, -1, null);
        }
    }
}
