/*
 * Binds a view model's tab index and fragment list to a ViewPager2 through one word of dirty bits.
 * setVm and the observable callbacks set bits under the object's lock and ask for a rebind.
 * executeBindings takes and clears those bits, moves the listeners onto the current vm's
 * observables, and pushes the list and index to the pager in a single call. The constructors first
 * map the layout's views into a four-slot array and then hand the typed views to the superclass.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorVM;

import com.google.android.material.tabs.TabLayout;

import lib.binding.adapter.ViewPagerBindings;

import cn.bridevex.renvedor.zhushou.R;

/**
 * Binds the home screen: the vm's fragment list and selected index drive the ViewPager2, while the
 * TabLayout and title TextView are only looked up, not bound.
 */
public class HomeRenvedorDataBinding extends HomeRenvedorBinding {

    /**
     * null means the layout includes no other layouts, so mapBindings works only from tags and the
     * id map.
     */
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root and slot 1 the pager;
        // those two are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        // This slot is keyed by a literal id rather than an R field, and the view found there is
        // handed to the superclass as the TabLayout.
        sViewsWithIds.put(2131231000, 3);
    }
    /**
     * Slot 0 of the bindings array, kept so its tag can be cleared after mapping.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootlayout;

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.tabIndex
        flag 1 (0x2L): vm.tabFragments
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/

    public HomeRenvedorDataBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public HomeRenvedorDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, vm.tabIndex as id 0 and vm.tabFragments as id 1, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (TabLayout) bindings[3]
            , (TextView) bindings[2]
            , (ViewPager2) bindings[1]
            );
        // These casts depend on the slot order that mapBindings filled, with 0 for the root, 1 for
        // the pager, 2 for the title and 3 for the tabs.
        this.rootlayout = (ConstraintLayout) bindings[0];
        // The tags used to find the bound views are cleared once the views are mapped.
        this.rootlayout.setTag(null);
        this.viewPager.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag. Every mask in executeBindings includes it, so this
                // recomputes everything.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that is set, the full-rebind flag included, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of vm. Any other id returns false.
        if (3 == variableId) {
            setVm((HomeRenvedorVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new vm and sets flag 0x4, so the next pass reads both observables from it and
     * moves the listeners off the old vm.
     */
    public void setVm(HomeRenvedorVM Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 3 is the same variable id that setVariable checks, so observers of that property learn
        // that vm changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, and a slot
        // with no case reports no change.
        switch (localFieldId) {
            case 0 :
                return onIndexChanged((ObservableInt) object, fieldId);
            case 1 :
                return onFragmentsChanged((ObservableList<Fragment>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that the index change needs a rebind.
     */
    public final boolean onIndexChanged(ObservableInt Index, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty. Other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule as the index: only fieldId 0 sets a bit, here flag 0x2.
     */
    public final boolean onFragmentsChanged(ObservableList<Fragment> Fragments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    /**
     * One pass handles any mix of dirty bits, since every bit leads to the same full recompute.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A change arriving during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmTabIndexGet = 0;
        ObservableList<Fragment> vmFragments = null;
        // The vm is read once into a local, so the index and the list in this pass both come from
        // the same vm even if setVm runs during the pass.
        HomeRenvedorVM vm = this.viewModel;
        ObservableInt vmTabIndex = null;

        // 0xf covers index, fragments, vm and the full-rebind flag, so any one of them recomputes
        // both values.
        if ((dirtyFlags & 0xfL) != 0) {
            if (vm != null) {
                vmTabIndex = vm.tabIndex;
                vmFragments = vm.tabFragments;
            }
            // Registration runs even with null values, so the listeners follow the current vm's
            // observables, or none when vm is null.
            updateRegistration(0, vmTabIndex);
            updateRegistration(1, vmFragments);
            if (vmTabIndex != null) {
                // The value is read only after registration, so a change that lands after this
                // read still reaches onIndexChanged and causes another pass.
                vmTabIndexGet = vmTabIndex.get();
            }
        }

        // When no bit is set, the pager is left untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            // With no vm or no index, the pager gets a null fragment list and index 0.
            ViewPagerBindings.bindFragments(this.viewPager, vmFragments, null, null, false, vmTabIndexGet, 1, null);
        }
    }
}
