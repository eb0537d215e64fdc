/*
 * Keeps the about page in step with a RenvedorAboutVM and fills in fixed page texts. setVm or
 * setVariable marks the vm bit and requests a rebind. executeBindings then reads the three
 * observable fields and re-registers listeners on them through updateRegistration slots 0–2.
 * onFieldChange uses the same slot numbers to set the matching bit when a field changes. The fixed
 * texts, including the contact line read from AppSession's server config, are written only on the
 * 0x10 bit.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.helper.PolicyTextUtils;
import love.meaningful.impl.binding.TextViewAdapters;

import cn.bridevex.renvedor.zhushou.vm.RenvedorAboutVM;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Calendar;

import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.widgets.TopTitleBar;

import cn.bridevex.renvedor.zhushou.R;

import app.session.AppSession;

import androidx.databinding.DataBindingComponent;

/**
 * Binds RenvedorAboutVM renvedorNumber, companyName and hiddenVisibility. Each change sets a bit
 * in mDirtyFlags, and executeBindings applies only what the bits select.
 */
public class RenvedorAboutBinding extends AbstractRenvedorAboutBinding {
    public void setVm(RenvedorAboutVM vm) {
        this.vm = vm;
        synchronized(this) {
            // The vm bit falls inside both masks that executeBindings checks, so a new vm re-reads
            // and re-registers all three fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is renvedorNumber, 1 is
        // hiddenVisibility and 2 is companyName. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onRenvedorNumberChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onVisibilityChanged((ObservableInt) object, fieldId);
            case 2 :
                return onCompanyNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setVm((RenvedorAboutVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onRenvedorNumberChanged(ObservableField<String> observableField, int fieldId) {
        // Only fieldId 0, "_all" in BrIds, counts as a change; any other property id returns false
        // and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCompanyNameChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x10 is set, yet one call redoes everything, because 0x10 & 0x1d and 0x10 &
            // 0x1a are both nonzero.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty bits: 0x1 renvedorNumber, 0x2 hiddenVisibility, 0x4 companyName, 0x8 vm, 0x10 constant bindings
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String vmRenvedorNumberGet = null;
        String vmCompanyNameGet = null;
        // Stays 0, which is View.VISIBLE, when vm or its hiddenVisibility is null, so the logo and
        // contact text are then shown.
        int vmVisibilityGet = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps one vm for the whole pass even if setVm runs in the meantime.
        RenvedorAboutVM vm = this.vm;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d is renvedorNumber, companyName, vm and constants. The two are read together, so
            // a change to either refreshes both.
            if ((dirtyFlags & 0x1dL) != 0) {
                ObservableField<String> vmRenvedorNumber = null;
                ObservableField<String> vmCompanyName = null;
                if (vm != null) {
                    vmRenvedorNumber = vm.renvedorNumber;
                    vmCompanyName = vm.companyName;
                }
                // Moves the listeners in slots 0 and 2 to the current fields and drops a listener
                // when its field is null, so a replaced vm no longer reports changes here.
                updateRegistration(0, vmRenvedorNumber);
                updateRegistration(2, vmCompanyName);
                if (vmRenvedorNumber != null) {
                    vmRenvedorNumberGet = vmRenvedorNumber.get();
                }
                if (vmCompanyName != null) {
                    vmCompanyNameGet = vmCompanyName.get();
                }
            }
            // 0x1a covers hiddenVisibility, vm and the constants bit.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt vmVisibility = null;
                if (vm != null) {
                    vmVisibility = vm.hiddenVisibility;
                }
                updateRegistration(1, vmVisibility);
                if (vmVisibility != null) {
                    vmVisibilityGet = vmVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.logoImage.setVisibility(vmVisibilityGet);
            this.contactText.setVisibility(vmVisibilityGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Both strings are null when vm or its fields are null, and they are passed on as they
            // are.
            PolicyTextUtils.setPolicyText(this.nameText, null, vmCompanyNameGet, vmRenvedorNumberGet);
        }
        // These values are read only here, and this bit is set only by invalidateAll and the
        // initial -1, so a later server config change shows only after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewAdapters.setIcpText(this.icpText, "鲁ICP备2023021631号-2A");
            this.contactText.setTag("ContactUsInAbout");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactText, "联系我们： " + AppSession.getServerConfig().getServiceWxId());
            TextViewAdapters.setCopyOnClick(this.contactText, AppSession.getServerConfig().getServiceWxId(), "微信号已复制");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, copyrightText.getResources().getString(R.string.copyright_format, Calendar.getInstance().get(Calendar.YEAR)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionText.getResources().getString(2131689643, CommonUtil.getVersionName()));
        }
    }

    public final ConstraintLayout rootLayout;
    /**
     * -1 leaves every bit set until the constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    static {
        includes = null;
        // Gives four views fixed slots 7–10 in the bindings array through their ids; the tagged
        // views fill slots 1–6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.common_title_bar, 7);
        viewIds.put(R.id.bl_logo, 8);
        viewIds.put(R.id.nps_layout, 10);
        viewIds.put(R.id.tv_version, 9);
    }

    public RenvedorAboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIds));
    }
    public RenvedorAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots that onFieldChange handles. The arguments follow the
        // parent's parameter order, not slot order: bindings[9] is tvVersion, which the parent
        // does not keep, while bindings[1] becomes versionText.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (ShapeableImageView) bindings[8]
            , (LinearLayout) bindings[10]
            , (TopTitleBar) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        // The tags used to map the views are cleared once mapping is done; setRootTag then ties
        // the root to this binding.
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.icpText.setTag(null);
        this.contactText.setTag(null);
        this.copyrightText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
