/*
 * Binds four key-value rows to a MineVM. setVm stores the model, sets bit 0x1 and requests a
 * rebind. executeBindings then hands vm.clickListener to all four rows, so one listener serves
 * every row. Bit 0x2 marks a full refresh, which also writes the version line into the
 * check-update row; a vm change alone does not rewrite that line.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.bridevex.renvedor.zhushou.vm.MineVM;

import love.meaningful.KeyValueLayout;
import love.meaningful.impl.utils.CommonUtil;

import cn.bridevex.renvedor.zhushou.R;

public class MineBinding extends MineBaseBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The title is found by its id and placed in slot 5, which is passed on to the base
    // constructor.
    sViewsWithIds.put(R.id.tvTitle, 5);
  }

  public final ConstraintLayout rootlayout;

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
  public MineBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes about, checkUpdate, settings and share in that order, which slots 2, 3, 4
    // and 1 supply. 0 local fields means nothing is observed.
    super(bindingComponent, root, 0, (KeyValueLayout) bindings[2], (KeyValueLayout) bindings[3], (KeyValueLayout) bindings[4], (KeyValueLayout) bindings[1], (TextView) bindings[5]);
    this.aboutItem.setTag(null);
    this.shareItem.setTag(null);
    this.checkUpdateItem.setTag(null);
    this.settingsItem.setTag(null);
    // The root layout comes from slot 0 and is kept only in this subclass.
    this.rootlayout = (ConstraintLayout) bindings[0];
    this.rootlayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets 0x2 alone. It satisfies both the 0x3 listener mask and the 0x2 version mask, so the
      // first pass does all the work even before a vm is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 3 is accepted; other ids return false and change nothing.
    if (3 == variableId) {
      setVm((MineVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(MineVM Vm) {
    this.vm = Vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MineVM vm = this.vm;
    View.OnClickListener vmClickListener = null;

    // Example: setVm alone leaves dirtyFlags at 0x1. That matches 0x3, so the listeners are reset,
    // but not 0x2, so the version text is not recomputed. A null vm gives every row a null
    // listener.
    if ((dirtyFlags & 0x3L) != 0) {
      // read vm.clickListener
      vmClickListener = (vm != null) ? vm.clickListener : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.aboutItem.setOnClickListener(vmClickListener);
      this.settingsItem.setOnClickListener(vmClickListener);
      this.shareItem.setOnClickListener(vmClickListener);
      this.checkUpdateItem.setOnClickListener(vmClickListener);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // shows the app's version name, formatted by a string resource
      this.checkUpdateItem.setValue(this.checkUpdateItem.getResources().getString(2131689644, CommonUtil.getVersionName()));
    }
  }
}
