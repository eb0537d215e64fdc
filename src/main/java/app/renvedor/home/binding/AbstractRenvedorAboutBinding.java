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
  
  public RenvedorAboutVM vm;
  
  public AbstractRenvedorAboutBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, ShapeableImageView paramShapeableImageView, LinearLayout paramLinearLayout, TopTitleBar paramTopTitleBar, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6) {
    super(paramObject, paramView, paramInt);
    this.logoImage = paramImageView;
    this.nameText = paramTextView1;
    this.icpText = paramTextView2;
    this.contactText = paramTextView3;
    this.copyrightText = paramTextView4;
    this.versionText = paramTextView6;
  }
}
