/*
 * Binds a HomeViewModel to a tab layout and a ViewPager2. pageIndex, selectedTab, tabVisible and
 * the fragments list are registered as observables in slots 0 to 3, while tabSelectListener is
 * read without a registration. Each field callback ORs its own bit (1, 2, 4, 8) into mDirtyFlags,
 * setViewModel adds 16 and invalidateAll sets 32. executeBindings takes and clears the flags under
 * a lock and runs only the blocks whose masks hit; every mask includes 16 and 32, so a new view
 * model or a full pass refreshes everything.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.ui.RenvedorHomeTabLayout;
import cn.bridevex.renvedor.zhushou.vm.HomeViewModel;

import lib.binding.adapter.ViewPagerBindings;

public class HomeTabBinding extends AbstractRenvedorHomeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Only one view is found by id; it lands in slot 3 and reaches the base as a LinearLayout,
        // while the pager and tab layout sit in slots 1 and 2.
        viewsWithIds.put(2131231014, 3);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public HomeTabBinding(DataBindingComponent bindingComponent, View view) {
        // 4 is the bindings array size: root, pager, tab layout and the id-mapped view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public HomeTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 4 is the local observable count, one per slot handled in onFieldChange, not the
        // array size above.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[3]
                , (RenvedorHomeTabLayout) bindings[2]
                , (ViewPager2) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 32, which still selects every block in executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 lies in each mask executeBindings tests (63, 49, 58, 52, 48, 50), so this one bit
            // refreshes every view.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangePageIndex((ObservableInt) object, fieldId);
            case 1:
                return onChangeSelectedTab((ObservableInt) object, fieldId);
            case 2:
                return onChangeTabVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFragments((ObservableList<Fragment>) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangePageIndex(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelectedTab(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTabVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFragments(ObservableList<Fragment> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(HomeViewModel viewModel) {
        // The view model is kept in the base class's vm field; bit 16 is in every mask, so all
        // four observables are re-registered against the new instance.
        this.vm = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.vm;
        int vmPageIndexGet = 0;
        RenvedorHomeTabLayout.OnTabSelectedListener renvedorHomeTabLayoutOnTabSelectedListener = null;
        int vmSelectedTabGet = 0;
        int offscreenLimit = 0;
        int vmTabVisibleGetVISIBLEGONE = 0;
        ObservableList<Fragment> vmFragments = null;
        if ((dirtyFlags & 63L) != 0L) {

            // 49 = 32|16|1: pageIndex is re-read only on its own change, a new view model or a
            // full pass.
            if ((dirtyFlags & 49L) != 0L) {

                // read viewModel.pageIndex
                ObservableInt vmPageIndex = viewModel != null ? viewModel.pageIndex : null;

                updateRegistration(0, vmPageIndex);

                if (vmPageIndex != null) {
                    // read viewModel.pageIndex.get()
                    vmPageIndexGet = vmPageIndex.get();
                }
            }
            // 58 = 32|16|8|2: selectedTab and fragments are read together because bindFragments
            // needs both, so a change to either refreshes both.
            if ((dirtyFlags & 58L) != 0L) {

                // read viewModel.selectedTab
                ObservableInt vmSelectedTab = viewModel != null ? viewModel.selectedTab : null;
                // read viewModel.fragments
                vmFragments = viewModel != null ? viewModel.fragments : null;

                updateRegistration(1, vmSelectedTab);
                updateRegistration(3, vmFragments);

                if (vmSelectedTab != null) {
                    // read viewModel.selectedTab.get()
                    vmSelectedTabGet = vmSelectedTab.get();
                }
                // Example: three fragments give size 3 and an offscreen limit of 2; a null list
                // leaves 0 and yields -1.
                if (vmFragments != null) {
                    // read viewModel.fragments.size()
                    offscreenLimit = vmFragments.size();
                }

                // read viewModel.fragments.size() - 1
                offscreenLimit = offscreenLimit - 1;
            }
            if ((dirtyFlags & 52L) != 0L) {

                // read viewModel.tabVisible
                ObservableBoolean vmTabVisible = viewModel != null ? viewModel.tabVisible : null;

                updateRegistration(2, vmTabVisible);

                boolean vmTabVisibleGet = false;
                if (vmTabVisible != null) {
                    // read viewModel.tabVisible.get()
                    vmTabVisibleGet = vmTabVisible.get();
                }
                if ((dirtyFlags & 52L) != 0L) {
                    // Marks in the local copy which branch was taken, 128 for visible and 64 for
                    // gone; mDirtyFlags itself is not touched.
                    dirtyFlags |= vmTabVisibleGet ? 128L : 64L;
                }

                // the tab layout is VISIBLE while viewModel.tabVisible is set, else GONE
                vmTabVisibleGetVISIBLEGONE = vmTabVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 48L) != 0L) {

                // The listener has no observable wrapper, so it is only refreshed through bits 16
                // and 32.
                if (viewModel != null) {
                    // read viewModel.tabSelectListener
                    renvedorHomeTabLayoutOnTabSelectedListener = viewModel.tabSelectListener;
                }
            }
        }
        if ((dirtyFlags & 52L) != 0L) {

            // A null tabVisible counts as false, so the tab layout is GONE (8).
            this.tabLayout.setVisibility(vmTabVisibleGetVISIBLEGONE);
        }
        if ((dirtyFlags & 49L) != 0L) {

            // Runs on a pageIndex change; the value is 0 when the view model or its pageIndex is
            // null.
            RenvedorHomeTabLayout.setDynamicMsgUnread(this.tabLayout, vmPageIndexGet);
        }
        if ((dirtyFlags & 50L) != 0L) {

            // 50 = 32|16|2: the tab is switched on a selectedTab change but not on a
            // fragments-only change, though bindFragments below still receives the tab.
            RenvedorHomeTabLayout.switchTabItem(this.tabLayout, vmSelectedTabGet);
        }
        if ((dirtyFlags & 48L) != 0L) {

            RenvedorHomeTabLayout.setOnTabSelectedListener(this.tabLayout, renvedorHomeTabLayoutOnTabSelectedListener);
        }
        if ((dirtyFlags & 58L) != 0L) {

            // Passes the list, the selected tab and the size-minus-one offscreen limit to
            // ViewPagerBindings; the null and false arguments are fixed values.
            ViewPagerBindings.bindFragments(this.pager, vmFragments, null, null, false, vmSelectedTabGet, offscreenLimit, null);
        }
    }
}
