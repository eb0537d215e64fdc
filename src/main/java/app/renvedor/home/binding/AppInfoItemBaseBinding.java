/*
 * Holds the five views of an app-info list row and the two variables bound into them, an app bean
 * and a click listener. A subclass fills the view fields once in its constructor and fills the
 * variables through its setters.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;

public abstract class AppInfoItemBaseBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final TextView appNameView;

  public final TextView pkgNameView;

  public final TextView versionInfoView;

  /**
   * Stays null until the subclass's setter runs; a null bean blanks the whole row when bindings
   * execute.
   */
  public AppInfoBean appInfo;

  public View.OnClickListener clickListener;

  public AppInfoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout rootLayout, TextView appNameView, TextView pkgNameView,
      TextView versionInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.appNameView = appNameView;
    this.pkgNameView = pkgNameView;
    this.versionInfoView = versionInfoView;
  }
}
