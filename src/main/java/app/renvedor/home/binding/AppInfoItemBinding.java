/*
 * Binds one app-info row. setAppInfo and setClickListener each store a value, set bit 0x1 or 0x2
 * while holding a lock on the binding, and request a rebind. executeBindings then copies the
 * bean's icon, name, package name and version text into the views and puts the listener on the
 * root. Bit 0x4 marks a full refresh, which the constructor sets through invalidateAll.
 */
package app.renvedor.home.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;

public class AppInfoItemBinding extends AppInfoItemBaseBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appInfo
      flag 1 (0x2L): clickListener
  flag mapping end*/
  public AppInfoItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 is the root, and 1 to 4 are the icon, app name, package name and version
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public AppInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    this.iconView.setTag(null);
    this.rootLayout.setTag(null);
    this.appNameView.setTag(null);
    this.pkgNameView.setTag(null);
    this.versionInfoView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs the flags. 0x4 matches both masks in executeBindings, so the next
      // pass rewrites the row and the listener.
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
    // Id 2 selects the bean and id 1 the listener; any other id returns false.
    if (2 == variableId) {
      setAppInfo((AppInfoBean) variable);
    } else if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAppInfo(AppInfoBean AppInfo) {
    this.appInfo = AppInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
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
      // Snapshot and clear under the lock, so a setter called during this pass sets a fresh bit
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AppInfoBean appInfo = this.appInfo;
    View.OnClickListener clickListener = this.clickListener;
    String appInfoPkgName = null;
    CharSequence appInfoAppName = null;
    Drawable appInfoIcon = null;
    String appInfoVersionInfoText = null;

    // Example: after only setAppInfo, dirtyFlags is 0x1. That matches 0x5, so the texts and icon
    // are rewritten, but not 0x6, so the listener stays.
    if ((dirtyFlags & 0x5L) != 0) {
      if (appInfo != null) {
        // read appInfo.pkgName
        appInfoPkgName = appInfo.getPkgName();
        // read appInfo.appName
        appInfoAppName = appInfo.getAppName();
        // read appInfo.icon
        appInfoIcon = appInfo.getIcon();
        // read appInfo.versionInfoText
        appInfoVersionInfoText = appInfo.getVersionInfoText();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, appInfoIcon);
      // A null bean blanks the icon and texts and clears this tag. Otherwise the root, which also
      // gets the listener, carries the current bean.
      this.rootLayout.setTag(appInfo);
      TextViewBindingAdapter.setText(this.appNameView, appInfoAppName);
      TextViewBindingAdapter.setText(this.pkgNameView, appInfoPkgName);
      TextViewBindingAdapter.setText(this.versionInfoView, appInfoVersionInfoText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
  }
}
