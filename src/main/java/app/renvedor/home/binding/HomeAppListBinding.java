/*
 * Keeps an app-list screen in step with its view model. The RecyclerView gets the model's item
 * binding and list, the count layout hides once the list passes a server-configured count, and the
 * hint view gets its text and click listener. Changes become bits in dirtyFlags: the two
 * observable handlers set 0x1 and 0x2, setViewModel sets 0x4 and invalidateAll resets to 0x8.
 * executeBindings takes and clears those bits, reads only what the set bits need, re-registers the
 * observables it read, and writes each view under the mask its value was computed with.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppListVM;

/**
 * Binds HomeRenvedorAppListVM to the app list screen: the RecyclerView, the count layout and the
 * inherited permissionHintText. It has two observable slots, 0 for permissionHint and 1 for appList.
 */
public class HomeAppListBinding extends HomeRenvedorAppListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView appList;
    @NonNull
    public final ConstraintLayout countLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x8. Every read and write
     * of it happens under synchronized(this), so a handler running during a pass cannot lose its
     * bit.
     */
    public long dirtyFlags = -1L;

    public HomeAppListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    public HomeAppListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appList = (RecyclerView) bindings[1];
        this.appList.setTag(null);
        this.countLayout = (ConstraintLayout) bindings[2];
        this.countLayout.setTag(null);
        this.permissionHintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops earlier bits. Nothing is lost, because 0x8 lies in every mask
            // executeBindings tests (0xf, 0xe, 0xd and 0xc).
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false and leaves the binding untouched.
        if (3 == variableId) {
            setViewModel((HomeRenvedorAppListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPermissionHintChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onAppListChanged((androidx.databinding.ObservableList<AppInfoBean>) object, fieldId);
        }
        return false;
    }

    public final boolean onPermissionHintChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onAppListChanged(androidx.databinding.ObservableList<AppInfoBean> object, int fieldId) {
        // A list change sets 0x2, which lies only in mask 0xe. The adapter and count layout are
        // refreshed, but the hint text and listener are not.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable HomeRenvedorAppListVM viewModel) {
        // The model is stored before its bit is set. Bit 0x4 lies in masks 0xe, 0xd and 0xc, so a
        // new or null model rebinds every view.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        me.tatarka.bindingcollectionadapter2.ItemBinding adapter = null;
        synchronized (this) {
            // Copy and clear happen in one locked step. A change that arrives while views are
            // being written sets the field again and is handled by the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HomeRenvedorAppListVM viewModel = this.viewModel;
        androidx.databinding.ObservableList<AppInfoBean> appList = null;
        View.OnClickListener presenter = null;
        String permissionHint = null;
        int countLayoutVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    adapter = viewModel.adapter;
                    appList = viewModel.appList;
                }

                // This runs even when appList is null, so the slot-1 listener moves to the current
                // list and an earlier list stops reporting changes.
                updateRegistration(1, appList);

                int appListSize = 0;
                if (appList != null) {
                    appListSize = appList.size();
                }
                // The test is strictly greater. With a basic count of 5, a list of 6 hides the
                // count layout, while 5 entries or a missing list (size 0) keep it visible. The
                // config is read again on each pass under 0xe.
                boolean overBasicCount = appListSize > AppSession.getServerConfig().getCountAppBasic();
                if ((dirtyFlags & 0xeL) != 0) {
                    if (overBasicCount) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // the count layout is hidden once the list holds more than the basic count
                countLayoutVisibility = overBasicCount ? View.GONE : View.VISIBLE;
            }

            // presenter is a plain field, read only when the model or full-invalidate bit is set.
            // A null model leaves it null, and the hint view loses its listener.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                presenter = viewModel.presenter;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelPermissionHint = null;
                if (viewModel != null) {
                    viewModelPermissionHint = viewModel.permissionHint;
                }

                updateRegistration(0, viewModelPermissionHint);

                if (viewModelPermissionHint != null) {
                    permissionHint = viewModelPermissionHint.get();
                }
            }
        }

        // Each write uses the mask its value was computed under. A value left at its starting null
        // or 0 because its mask did not match is never written.
        if ((dirtyFlags & 0xeL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.appList, adapter, appList,
                    null, null, null, null);
            this.countLayout.setVisibility(countLayoutVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.permissionHintText.setOnClickListener(presenter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.permissionHintText, permissionHint);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.permissionHint
        flag 1 (0x2L): viewModel.appList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.appList.size() > countAppBasic is false
        flag 5 (0x20L): viewModel.appList.size() > countAppBasic is true
    flag mapping end*/
}
