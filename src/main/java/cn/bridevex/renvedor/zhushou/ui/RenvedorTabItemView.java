/*
 * Tab cell that inflates an icon, title and red-point layout through data binding and exposes
 * setters that write straight to those views; RenvedorHomeTabLayout calls them to repaint cells on
 * each selection change.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.renvedor.home.binding.ImageTextBaseBinding;

/**
 * Icon-plus-title cell used by RenvedorHomeTabLayout, which sets icon, text and color directly.
 */
public class RenvedorTabItemView extends FrameLayout {

    public ImageTextBaseBinding mBinding;

    public RenvedorTabItemView(Context context) {
        super(context);
        init(context);
    }

    public RenvedorTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added as this FrameLayout's child, so mBinding gives
        // direct access to iconView, titleView and redPointView.
        mBinding = DataBindingUtil.inflate(inflater, 2131427394, null, false);
        addView(mBinding.getRoot());
    }

    public void setImageDrawable(Drawable drawable){
        mBinding.iconView.setImageDrawable(drawable);
    }

    public void setItemText(String itemText, int textColor, float textSize){
        mBinding.titleView.setText(itemText);
        // The size is in sp units, so the 12.0F used by the tab layout means 12sp and follows the
        // user's font scale.
        mBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mBinding.titleView.setTextColor(textColor);
    }

    /**
     * Only toggles the icon's selected state; the tab layout instead swaps drawables to show
     * selection.
     */
    public void setItemSelected(boolean selected){
        mBinding.iconView.setSelected(selected);
    }

    /**
     * Any positive count shows the dot, and zero or a negative value hides it with GONE; the
     * number itself is never shown.
     */
    public void setRedPointState(int msgCount){
        if (msgCount > 0){
            mBinding.redPointView.setVisibility(VISIBLE);
        }else{
            mBinding.redPointView.setVisibility(GONE);
        }
    }
}
