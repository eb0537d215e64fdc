/*
 * Holds the four key-value rows of a screen and the MineVM whose click listener the subclass binds
 * to all of them.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.MineVM;

import love.meaningful.KeyValueLayout;

public abstract class MineBaseBinding extends ViewDataBinding {
  public final KeyValueLayout aboutItem;

  public final KeyValueLayout checkUpdateItem;

  public final KeyValueLayout settingsItem;

  public final KeyValueLayout shareItem;

  /**
   * Assigned by the subclass's setVm. While it is null, the rows get a null listener.
   */
  public MineVM vm;

  public MineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyValueLayout aboutItem, KeyValueLayout checkUpdateItem, KeyValueLayout settingsItem,
      KeyValueLayout shareItem, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItem = aboutItem;
    this.checkUpdateItem = checkUpdateItem;
    this.settingsItem = settingsItem;
    this.shareItem = shareItem;
  }
}
