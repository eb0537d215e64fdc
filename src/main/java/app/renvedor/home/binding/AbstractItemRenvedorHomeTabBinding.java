package app.renvedor.home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.ui.RenvedorTabItemView;
import cn.bridevex.renvedor.zhushou.vm.ItemRenvedorHomeTabVM;

/**
 * Four fixed tabs, filled from constructor arguments one to four in order.
 */
public abstract class AbstractItemRenvedorHomeTabBinding extends ViewDataBinding {
  public final RenvedorTabItemView tabFour;
  
  public final RenvedorTabItemView tabOne;
  
  public final RenvedorTabItemView tabThree;
  
  public final RenvedorTabItemView tabTwo;
  
  public AbstractItemRenvedorHomeTabBinding(Object paramObject, View paramView, int paramInt, RenvedorTabItemView paramRenvedorTabItemView1, RenvedorTabItemView paramRenvedorTabItemView2, RenvedorTabItemView paramRenvedorTabItemView3, RenvedorTabItemView paramRenvedorTabItemView4) {
    super(paramObject, paramView, paramInt);
    this.tabOne = paramRenvedorTabItemView1;
    this.tabTwo = paramRenvedorTabItemView2;
    this.tabThree = paramRenvedorTabItemView3;
    this.tabFour = paramRenvedorTabItemView4;
  }
  
  /**
   * Receives the value passed with variable id 3 to setVariable.
   */
  public abstract void setVm(ItemRenvedorHomeTabVM paramItemRenvedorHomeTabVM);
}
