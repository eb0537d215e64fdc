/*
 * Holds the about page's view references for RenvedorAboutBinding, which reads and updates them in
 * executeBindings.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.RenvedorAboutVM;

import com.google.android.material.imageview.ShapeableImageView;

import love.meaningful.widgets.TopTitleBar;

/**
 * Base for the about-page binding. vm is assigned by setVm in RenvedorAboutBinding.
 */
public abstract class AbstractRenvedorAboutBinding extends ViewDataBinding {
  public final TextView contactText;
  
  public final TextView copyrightText;
  
  public final TextView icpText;
  
  public final ImageView logoImage;
  
  public final TextView nameText;
  
  public final TextView versionText;
  
  /**
   * May stay null; executeBindings then binds default values.
   */
  public RenvedorAboutVM vm;
  
  /**
   * Only six of the ten views are stored: blLogo, npsLayout, titleBar and tvVersion are accepted
   * but dropped. RenvedorAboutBinding passes bindings entries by position in this order, so
   * reordering the parameters would bind the wrong views; versionText, for example, is the last
   * argument.
   */
  public AbstractRenvedorAboutBinding(Object bindingComponent, View root, int localFieldCount, ImageView logoImage, ShapeableImageView blLogo, LinearLayout npsLayout, TopTitleBar titleBar, TextView nameText, TextView icpText, TextView contactText, TextView copyrightText, TextView tvVersion, TextView versionText) {
    super(bindingComponent, root, localFieldCount);
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.icpText = icpText;
    this.contactText = contactText;
    this.copyrightText = copyrightText;
    this.versionText = versionText;
  }
}
