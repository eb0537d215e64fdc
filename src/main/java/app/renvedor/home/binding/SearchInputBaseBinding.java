/*
 * Holds the root layout and text view of a search-input row and the two variables bound into them:
 * the search bean, whose text is shown, and the click listener set on the root.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.bean.SearchInputBean;

public abstract class SearchInputBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView inputView;

  public SearchInputBean searchInput;

  public View.OnClickListener clickListener;

  public SearchInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView inputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.inputView = inputView;
  }
}
