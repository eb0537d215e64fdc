/*
 * Binds a search-input row. setClickListener and setSearchInput store their value, set bit 0x1 or
 * 0x2, and request a rebind. executeBindings then shows the bean's input text and attaches the
 * listener to the root. Bit 0x4 marks a full refresh, which the constructor sets through
 * invalidateAll. With no ids to map, both views are found by tag in slots 0 and 1.
 */
package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.bean.SearchInputBean;

public class SearchInputBinding extends SearchInputBaseBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): searchInput
  flag mapping end*/
  public SearchInputBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public SearchInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
    this.rootLayout.setTag(null);
    this.inputView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Here id 1 is the listener and id 2 the bean; any other id returns false.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else if (2 == variableId) {
      setSearchInput((SearchInputBean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setSearchInput(SearchInputBean SearchInput) {
    this.searchInput = SearchInput;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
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
    View.OnClickListener clickListener = this.clickListener;
    SearchInputBean searchInput = this.searchInput;
    String searchInputInputText = null;

    // Mask 0x6 is the bean bit or a full refresh. Example: setSearchInput alone gives 0x2, which
    // updates the text and tag but not the listener, since 0x2 & 0x5 is zero.
    if ((dirtyFlags & 0x6L) != 0) {
      if (searchInput != null) {
        // read searchInput.inputText
        searchInputInputText = searchInput.getInputText();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // A null bean clears both the root's tag and the displayed text.
      this.rootLayout.setTag(searchInput);
      TextViewBindingAdapter.setText(this.inputView, searchInputInputText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // The listener goes on the root, whose tag holds the current bean, so a click handler can
      // read the bean from the clicked view.
      this.rootLayout.setOnClickListener(clickListener);
    }
  }
}
