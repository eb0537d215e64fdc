/*
 * Fills one order row from its MyBuyGoodsBean. Six labels come from the bean's text getters. The
 * copy button carries the order number as its tag, so the click listener from ListItemBinding gets
 * it from the button alone.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.bean.MyBuyGoodsBean;

/**
 * One order row: variable 3 the order, variable 1 the click listener of the copy button, whose tag
 * holds the order number.
 */
public class MyGoodsOrderItemBinding extends ListItemBinding<MyBuyGoodsBean> {
    public final LinearLayout rootLayout;
    public final TextView tvTitle;
    public final TextView tvFee;
    public final TextView tvPhone;
    public final TextView tvState;
    public final TextView tvAppInfo;
    public final TextView tvOrderTime;
    public final Button btnOrderNoCopy;

    public MyGoodsOrderItemBinding(DataBindingComponent bindingComponent, View view) {
        // 8 view slots, 0 to 7, all found by tag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null));
    }

    public MyGoodsOrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvTitle = (TextView) bindings[1];
        this.tvFee = (TextView) bindings[2];
        this.tvPhone = (TextView) bindings[3];
        this.tvState = (TextView) bindings[4];
        this.tvAppInfo = (TextView) bindings[5];
        this.tvOrderTime = (TextView) bindings[6];
        this.btnOrderNoCopy = (Button) bindings[7];
        // All eight views were found by binding tag, so all eight tags are cleared; this count
        // must follow the view slots if views are added.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(MyBuyGoodsBean item) {
        // TextViewBindingAdapter.setText leaves a label alone when its text is unchanged, so
        // rebinding the same order does not reset the labels.
        TextViewBindingAdapter.setText(this.tvTitle, item.getTitle());
        TextViewBindingAdapter.setText(this.tvFee, item.getFeeShowText());
        TextViewBindingAdapter.setText(this.tvPhone, item.getPhoneNumberText());
        TextViewBindingAdapter.setText(this.tvState, item.getCurrOrderState());
        TextViewBindingAdapter.setText(this.tvAppInfo, item.getAppInfoText());
        TextViewBindingAdapter.setText(this.tvOrderTime, item.getOrderDateTimeText());
        // Rewritten on every pass, so a recycled row's button always holds the number of the order
        // now shown.
        this.btnOrderNoCopy.setTag(item.getOut_trade_no());
        this.btnOrderNoCopy.setOnClickListener(this.clickListener);
    }
}
