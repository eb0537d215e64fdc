/*
 * Binds a layout made of a title and a web view that has no bound expressions. The constructor
 * maps three views, and setVariable accepts a QuestionVM under id 3 and returns true. The
 * dirty-flag cycle only sets and clears bit 0x2.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.bridevex.renvedor.zhushou.vm.QuestionVM;

import cn.bridevex.renvedor.zhushou.R;

public class QuestionBinding extends QuestionBaseBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1, the title, is found by id, and slot 2, the web view, is paired with the second key.
    // Slot 0, the root, is the only view not located this way.
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(2131231351, 2);
  }

  public final ConstraintLayout rootlayout;

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): null
  flag mapping end*/
  public QuestionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public QuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (WebView) bindings[2]);
    this.rootlayout = (ConstraintLayout) bindings[0];
    // Only the root's tag is reset after mapping, because the other two views were found by id.
    this.rootlayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A pending rebind shows as 0x2, so hasPendingBindings returns true from construction until
      // the first executeBindings.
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
    if (3 == variableId) {
      setVm((QuestionVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  // The layout binds no expression to the vm, so it is not kept.
  public void setVm(QuestionVM Vm) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // nothing to bind; only the dirty flags are cleared
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
