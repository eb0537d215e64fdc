/*
 * Binds a LaunchPageViewModel to three views: the title and subtitle observable strings in slots 0
 * and 1 are handed together to PolicyTextUtils.setPolicyText on policyText, and clickListener is
 * set on both buttons. mDirtyFlags uses bit 1 for a title change, 2 for a subtitle change, 4 for a
 * new view model and 8 for a full invalidate. Field callbacks and setViewModel OR bits in and
 * request a rebind; executeBindings swaps the flags for zero under the lock and updates views by
 * mask.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.helper.PolicyTextUtils;
import cn.bridevex.renvedor.zhushou.vm.LaunchPageViewModel;

import cn.bridevex.renvedor.zhushou.R;

public class LaunchPageDataBinding extends LaunchPageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are found by id into slots 4 to 6; the constructor passes slot 4 as titleView
     * and slots 5 and 6 as launchHint and launchMessage.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tvTitle, 4);
        viewsWithIds.put(2131231279, 5);
        viewsWithIds.put(2131231303, 6);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public LaunchPageDataBinding(DataBindingComponent bindingComponent, View view) {
        // 7 slots: root at 0, policyText, disagreeButton and agreeButton at 1 to 3, then the
        // id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public LaunchPageDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the observable count, one each for title and subtitle.
        super(bindingComponent, root, 2
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.policyText.setTag(null);
        this.disagreeButton.setTag(null);
        this.agreeButton.setTag(null);
        setRootTag(root);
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
            setViewModel((LaunchPageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone selects both masks, 15 and 12, so it refreshes the text and the
            // listeners.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(LaunchPageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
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
        View.OnClickListener uiEventListener = null;
        LaunchPageViewModel viewModel = this.viewModel;
        String stringVmTitleGet = null;
        String stringVmSubtitleGet = null;
        ObservableField<String> vmTitle = null;
        ObservableField<String> vmSubtitle = null;
        if ((dirtyFlags & 15L) != 0L) {

            // 12 = 8|4: the listener is re-read only on a new view model or full pass, not on a
            // text change.
            if ((dirtyFlags & 12L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.clickListener
                    uiEventListener = viewModel.clickListener;
                }
            }

            // read viewModel.title
            vmTitle = viewModel != null ? viewModel.title : null;
            // read viewModel.subtitle
            vmSubtitle = viewModel != null ? viewModel.subtitle : null;

            // Both fields are re-registered whichever bit is set, since this block runs on any of
            // the four.
            updateRegistration(0, vmTitle);
            updateRegistration(1, vmSubtitle);

            if (vmTitle != null) {
                // read viewModel.title.get()
                stringVmTitleGet = vmTitle.get();
            }
            if (vmSubtitle != null) {
                // read viewModel.subtitle.get()
                stringVmSubtitleGet = vmSubtitle.get();
            }
        }
        if ((dirtyFlags & 15L) != 0L) {

            // Title and subtitle always travel together, so a title-only change (flags 1) still
            // re-reads the subtitle; either string is null when the view model or its field is
            // missing.
            PolicyTextUtils.setPolicyText(this.policyText, null, stringVmTitleGet, stringVmSubtitleGet);
        }
        if ((dirtyFlags & 12L) != 0L) {

            // Both buttons get the same listener, or null when no view model is set.
            this.disagreeButton.setOnClickListener(uiEventListener);
            this.agreeButton.setOnClickListener(uiEventListener);
        }
    }
}
