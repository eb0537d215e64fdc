package app.renvedor.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Row with an icon, a title and a red-point marker. Nothing in it is bound to data; the views are only
 * exposed.
 */
public abstract class ImageTextBaseBinding extends ViewDataBinding {
  public final View redPointView;

  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final TextView titleView;

  public ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout rootLayout, TextView titleView, View redPointView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.redPointView = redPointView;
  }
}
