/*
 * Base binding for a four-tab bar: the subclass constructor passes in the four tab views, kept
 * here as final fields, and the subclass supplies setVm.
 */
package app.renvedor.home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.ui.RenvedorTabItemView;
import cn.bridevex.renvedor.zhushou.vm.ItemRenvedorHomeTabVM;

public abstract class AbstractItemRenvedorHomeTabBinding extends ViewDataBinding {
  public final RenvedorTabItemView tabFour;
  
  public final RenvedorTabItemView tabOne;
  
  public final RenvedorTabItemView tabThree;
  
  public final RenvedorTabItemView tabTwo;
  
  /**
   * localFieldCount is the number of observable fields the subclass tracks;
   * LayoutRenvedorHomeTabBinding passes 0.
   */
  public AbstractItemRenvedorHomeTabBinding(Object bindingComponent, View root, int localFieldCount, RenvedorTabItemView tabOne, RenvedorTabItemView tabTwo, RenvedorTabItemView tabThree, RenvedorTabItemView tabFour) {
    super(bindingComponent, root, localFieldCount);
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
  }
  
  public abstract void setVm(ItemRenvedorHomeTabVM vm);
}
