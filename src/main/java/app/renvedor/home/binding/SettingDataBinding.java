/*
 * Binds a SettingViewModel to the settings views. Three observable booleans, availableFlag,
 * isOpenAdPush and autoStartAllowed, drive permissionItem's visibility, the icon drawable together
 * with pushStatusText, and recommendItem's visibility. clickListener goes on five views, and
 * icpItem and versionItem get fixed values on a full pass. Field callbacks and setViewModel OR
 * bits into mDirtyFlags and request a rebind, and executeBindings swaps the flags for zero under a
 * lock, then runs each block whose mask matches.
 */
package app.renvedor.home.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.vm.SettingViewModel;

import love.meaningful.KeyValueLayout;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.widgets.TopTitleBar;

/**
 * Dirty bits: 1 availableFlag, 2 pushStatus, 4 recommendVisible, 8 view model, 16 full invalidate.
 * 31 covers all of them.
 */
public class SettingDataBinding extends SettingBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views come from id lookup into slots 8 to 10, which the constructor passes as
     * titleBar, settingLine and containerLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(2131231239, 8);
        viewsWithIds.put(2131231336, 9);
        viewsWithIds.put(2131230981, 10);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public SettingDataBinding(DataBindingComponent bindingComponent, View view) {
        // 11 slots: root at 0, the seven views re-tagged below at 1 to 7, and the id-mapped views
        // at 8 to 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    public SettingDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: availableFlag in 0, isOpenAdPush in 1, autoStartAllowed in 2.
        super(bindingComponent, root, 3
                , (ImageView) bindings[4]
                , (FrameLayout) bindings[10]
                , (KeyValueLayout) bindings[6]
                , (KeyValueLayout) bindings[7]
                , (KeyValueLayout) bindings[1]
                , (KeyValueLayout) bindings[5]
                , (ConstraintLayout) bindings[2]
                , (TopTitleBar) bindings[8]
                , (TextView) bindings[3]
                , (View) bindings[9]
        );
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.rateItem.setTag(null);
        this.icpItem.setTag(null);
        this.versionItem.setTag(null);
        this.permissionItem.setTag(null);
        this.recommendItem.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pushStatusText.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 16 in place of the -1 above; 16 lies in every mask executeBindings
        // tests, so the first pass applies every view, fixed values included.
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
            setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only place bit 16 is set, and the only bit that triggers the icpItem and
            // versionItem values.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order matches the updateRegistration calls in executeBindings;
        // onChangeRecommendVisible handles the autoStartAllowed field.
        switch (localFieldId) {
            case 0:
                return onChangeAvailableFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangePushStatus((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeRecommendVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeAvailableFlag(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePushStatus(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRecommendVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 reaches every mask but 16, so a new view model re-reads all three fields and
            // the listener but keeps the fixed icp and version values.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copy-and-clear under the lock: a field change during this pass adds bits for the
            // next one.
            this.mDirtyFlags = 0;
        }
        View.OnClickListener uiEventListener = null;
        SettingViewModel viewModel = this.viewModel;
        int vmAvailableFlagGetVISIBLEGONE = 0;
        int vmRecommendVisibleFieldGetVISIBLEGONE = 0;
        String stringVmPushStatusGet = null;
        Drawable vmPushStatusDrawable = null;
        if ((dirtyFlags & 31L) != 0L) {

            // 25 = 16|8|1: availableFlag is re-read on its own change, a new view model or a full
            // invalidate.
            if ((dirtyFlags & 25L) != 0L) {

                // read viewModel.availableFlag
                ObservableBoolean vmAvailableFlag = viewModel != null ? viewModel.availableFlag : null;

                updateRegistration(0, vmAvailableFlag);

                boolean vmAvailableFlagGet = false;
                if (vmAvailableFlag != null) {
                    // read viewModel.availableFlag.get()
                    vmAvailableFlagGet = vmAvailableFlag.get();
                }
                if ((dirtyFlags & 25L) != 0L) {
                    // Sets 256 or 128 in the local copy only, marking the branch taken;
                    // mDirtyFlags is not touched.
                    dirtyFlags |= vmAvailableFlagGet ? 256L : 128L;
                }
                // True shows permissionItem (VISIBLE, 0). False, or a missing field, hides it (GONE, 8).
                vmAvailableFlagGetVISIBLEGONE = vmAvailableFlagGet ? View.VISIBLE : View.GONE;
            }
            // 24 = 16|8: clickListener is not observable, so it is refreshed only for a new view
            // model or a full pass.
            if ((dirtyFlags & 24L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.clickListener
                    uiEventListener = viewModel.clickListener;
                }
            }
            // 26 = 16|8|2: the icon drawable and the status text both follow isOpenAdPush.
            if ((dirtyFlags & 26L) != 0L) {

                // read viewModel.isOpenAdPush
                ObservableBoolean vmPushStatus = viewModel != null ? viewModel.isOpenAdPush : null;

                updateRegistration(1, vmPushStatus);

                boolean vmPushStatusGet = false;
                if (vmPushStatus != null) {
                    // read viewModel.isOpenAdPush.get()
                    vmPushStatusGet = vmPushStatus.get();
                }
                if ((dirtyFlags & 26L) != 0L) {
                    if (vmPushStatusGet) {
                        // Local branch bits again: 0x400 and 4096 when the flag is on, 0x200 and
                        // 2048 when off.
                        dirtyFlags = dirtyFlags | 0x400L | 4096L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 2048L;
                    }
                }
                // The drawable is resolved with the icon's own context, picking one of two
                // resources by the flag; a missing field counts as false.
                vmPushStatusDrawable = AppCompatResources.getDrawable(this.iconView.getContext(),
                        vmPushStatusGet ? 2131165340 : 2131165339);
                // The text is one of two fixed literals chosen by the same flag, so icon and text
                // always change together.
                stringVmPushStatusGet = vmPushStatusGet ? "已开启定向推送/个性化推荐" : "已关闭定向推送/个性化推荐";
            }
            // 28 = 16|8|4: autoStartAllowed sits in slot 2 and sets bit 4 through
            // onChangeRecommendVisible.
            if ((dirtyFlags & 28L) != 0L) {

                // read viewModel.autoStartAllowed
                ObservableBoolean vmRecommendVisibleField = viewModel != null ? viewModel.autoStartAllowed : null;

                updateRegistration(2, vmRecommendVisibleField);

                boolean vmRecommendVisibleFieldGet = false;
                if (vmRecommendVisibleField != null) {
                    // read viewModel.autoStartAllowed.get()
                    vmRecommendVisibleFieldGet = vmRecommendVisibleField.get();
                }
                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= vmRecommendVisibleFieldGet ? 64L : 32L;
                }
                // Same rule as availableFlag: a missing field means GONE.
                vmRecommendVisibleFieldGetVISIBLEGONE = vmRecommendVisibleFieldGet ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 24L) != 0L) {

            // All five views share one listener; with no view model it is null, which replaces any
            // earlier listener.
            this.iconView.setOnClickListener(uiEventListener);
            this.rateItem.setOnClickListener(uiEventListener);
            this.icpItem.setOnClickListener(uiEventListener);
            this.versionItem.setOnClickListener(uiEventListener);
            this.permissionItem.setOnClickListener(uiEventListener);
        }
        if ((dirtyFlags & 26L) != 0L) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, vmPushStatusDrawable);
            TextViewBindingAdapter.setText(this.pushStatusText, stringVmPushStatusGet);
        }
        if ((dirtyFlags & 16L) != 0L) {

            // Only on a full pass (bit 16): the ICP value is a fixed literal and the version line
            // formats a string resource with CommonUtil.getVersionName(), so neither depends on
            // the view model.
            this.icpItem.setValue("鲁ICP备0000000000号-1A");
            this.versionItem.setValue(
                    this.versionItem.getResources().getString(2131689644, CommonUtil.getVersionName()));
        }
        if ((dirtyFlags & 25L) != 0L) {

            // Mask 25 matches the block that computed the value, so visibility is applied only
            // when availableFlag was re-read.
            this.permissionItem.setVisibility(vmAvailableFlagGetVISIBLEGONE);
        }
        if ((dirtyFlags & 28L) != 0L) {

            this.recommendItem.setVisibility(vmRecommendVisibleFieldGetVISIBLEGONE);
        }
    }
}
