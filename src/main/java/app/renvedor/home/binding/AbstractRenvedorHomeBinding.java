/*
 * Base binding for the home screen that holds the pager view, the tab layout view and a public vm
 * field.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.ui.RenvedorHomeTabLayout;
import cn.bridevex.renvedor.zhushou.vm.HomeViewModel;

public abstract class AbstractRenvedorHomeBinding extends ViewDataBinding {
  public final ViewPager2 pager;
  
  public final RenvedorHomeTabLayout tabLayout;

  public HomeViewModel vm;
  
  /**
   * llHomeBottom is accepted but kept in no field.
   */
  public AbstractRenvedorHomeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llHomeBottom, RenvedorHomeTabLayout tabLayout, ViewPager2 pager) {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.pager = pager;
  }
}
