/*
 * Binding for the home tab bar with no observable fields. Its only dirty bit, 0x2, is set by
 * invalidateAll, and executeBindings answers it by tagging the four tabs "pager_1" to "pager_4".
 * The constructor maps the root and the four tabs, clears their layout tags and calls
 * invalidateAll, so the pager tags are applied on the first rebind.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.ui.RenvedorTabItemView;
import cn.bridevex.renvedor.zhushou.vm.ItemRenvedorHomeTabVM;

import androidx.databinding.DataBindingComponent;

public class LayoutRenvedorHomeTabBinding extends AbstractItemRenvedorHomeTabBinding {
    @Override
    public void setVm(ItemRenvedorHomeTabVM vm) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered (localFieldCount is 0), so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is "viewModel" in BrIds; any other id returns false to report that the variable was
        // not handled.
        if (3 == variableId) {
            setVm((ItemRenvedorHomeTabVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so a bit that invalidateAll sets after this point
            // triggers its own later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.tabOne.setTag("pager_1");
            this.tabTwo.setTag("pager_2");
            this.tabThree.setTag("pager_3");
            this.tabFour.setTag("pager_4");
        }
    }

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = null;
    }
    public LayoutRenvedorHomeTabBinding(DataBindingComponent bindingComponent, View root) {
        // The array has five slots, with the root at 0 and the four tabs at 1–4, as the next
        // constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    public LayoutRenvedorHomeTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RenvedorTabItemView) bindings[1]
                , (RenvedorTabItemView) bindings[2]
                , (RenvedorTabItemView) bindings[3]
                , (RenvedorTabItemView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tabOne.setTag(null);
        this.tabTwo.setTag(null);
        this.tabThree.setTag(null);
        this.tabFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
