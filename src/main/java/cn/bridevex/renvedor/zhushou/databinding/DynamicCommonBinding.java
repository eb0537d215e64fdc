/*
 * Binds the forum host screen: on every pass the pager is handed the view model's fragments and
 * current tab index, while the title bar, found by id, is only exposed as a field.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.vm.DynamicCommonVM;

import lib.binding.adapter.ViewPagerBindings;
import love.meaningful.widgets.TopTitleBar;

/**
 * Binding of activity_dynamic_common: the title bar (by id) and the pager showing viewModel
 * (variable 4).fragments at tabIndex.
 */
public class DynamicCommonBinding extends SingleVariableBinding<DynamicCommonVM> {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title bar reaches slot 2 by id, not by binding tag, so the constructor clears only
        // the tags of the root and the pager.
        sViewsWithIds.put(R.id.title_bar_dynamic, 2);
    }

    public final LinearLayout rootLayout;
    public final ViewPager2 pager;
    public final TopTitleBar titleBar;

    public DynamicCommonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DynamicCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 matches the two observables bind registers.
        super(bindingComponent, root, 2, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager2) bindings[1];
        this.pager.setTag(null);
        this.titleBar = (TopTitleBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(DynamicCommonVM vm) {
        register(vm.tabIndex, vm.fragments);
        // There is no changed check, so a change to either tabIndex or fragments hands the pager
        // both current values.
        ViewPagerBindings.bindFragments(this.pager, vm.fragments, null, null, false, vm.tabIndex.get(), -1, null);
    }
}
