/*
 * Maps the purchase layout into twenty view fields and, in bind, writes every value of the view
 * model to them in a single pass. There are no dirty flags here: each bind sets every view from
 * the current values. The six edit fields push typed text back into the view model through text
 * watchers, and all the clickable views share the view model's one click listener.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.GoodsTypeBean;
import cn.bridevex.renvedor.zhushou.vm.BuyGoodsViewModel;

import love.meaningful.widgets.TopTitleBar;

/**
 * Binds BuyGoodsViewModel (variable 4) to the purchase screen: the two goods buttons, the quantity
 * and contact fields (two-way), the notice texts, the price and the next step. The view model's 12
 * observables have slots 0 to 11.
 */
public class BuyGoodsBinding extends SingleVariableBinding<BuyGoodsViewModel> {
    /**
     * null means the layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slots 18 and 19 are looked up by id only and keep their tags.
        viewsWithIds.put(R.id.title_bar_goods, 18);
        viewsWithIds.put(R.id.layout_content, 19);
    }

    public final LinearLayout rootLayout;
    public final RadioButton rbGoods1;
    public final RadioButton rbGoods2;
    public final TextView tvGoodNumMinus;
    public final EditText etBuyNumber;
    public final TextView tvGoodNumPlus;
    public final TextView tvNotice;
    public final EditText etPhone;
    public final EditText etAppName;
    public final EditText etAppPkg;
    public final EditText etCompanyName;
    public final EditText etCompanyId;
    public final TextView tvAgreement;
    public final TextView tvUnderline;
    public final TextView tvTaxpayerHint;
    public final LinearLayout layoutBottom;
    public final TextView tvPrice;
    public final TextView tvNextStep;
    public final TopTitleBar titleBar;
    public final LinearLayout layoutContent;

    public BuyGoodsBinding(DataBindingComponent bindingComponent, View view) {
        // 20 view slots, 0 to 19.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    public BuyGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of observables that bind hands to register, and 4 is the variable id
        // this binding answers to.
        super(bindingComponent, root, 12, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rbGoods1 = (RadioButton) bindings[1];
        this.rbGoods2 = (RadioButton) bindings[2];
        this.tvGoodNumMinus = (TextView) bindings[3];
        this.etBuyNumber = (EditText) bindings[4];
        this.tvGoodNumPlus = (TextView) bindings[5];
        this.tvNotice = (TextView) bindings[6];
        this.etPhone = (EditText) bindings[7];
        this.etAppName = (EditText) bindings[8];
        this.etAppPkg = (EditText) bindings[9];
        this.etCompanyName = (EditText) bindings[10];
        this.etCompanyId = (EditText) bindings[11];
        this.tvAgreement = (TextView) bindings[12];
        this.tvUnderline = (TextView) bindings[13];
        this.tvTaxpayerHint = (TextView) bindings[14];
        this.layoutBottom = (LinearLayout) bindings[15];
        this.tvPrice = (TextView) bindings[16];
        this.tvNextStep = (TextView) bindings[17];
        this.titleBar = (TopTitleBar) bindings[18];
        this.layoutContent = (LinearLayout) bindings[19];
        // Slots 0 to 17 were found by their tags, so those tags are cleared; the bound 18 stops
        // before the two slots found only by id.
        for (int i = 0; i < 18; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(BuyGoodsViewModel vm) {
        // The argument order is the slot order, with goodsIndex first and isKeyboardShown last,
        // filling the twelve slots given in the constructor.
        register(vm.goodsIndex, vm.buyNumber, vm.formNotice, vm.invoiceHint, vm.taxpayerHint, vm.goodsMap,
                vm.phoneNum, vm.appName, vm.appPkg, vm.companyName, vm.companyId, vm.isKeyboardShown);

        // Index 0 checks the first button and 1 the second, while any other index checks neither.
        int index = vm.goodsIndex.get();
        String number = vm.buyNumber.get();
        // goodsMap is keyed by the selected index, so goods is null before the prices load or when
        // the index has no entry.
        GoodsTypeBean goods = vm.goodsMap.get(index);
        this.rbGoods1.setChecked(index == 0);
        this.rbGoods2.setChecked(index == 1);
        // Each button reads its own entry, 0 or 1, whichever one is selected.
        TextViewBindingAdapter.setText(this.rbGoods1, goodsText(vm.goodsMap.get(0), this.rbGoods1));
        TextViewBindingAdapter.setText(this.rbGoods2, goodsText(vm.goodsMap.get(1), this.rbGoods2));
        // setTextWatcher replaces the watcher it set on the view before, so repeated binds do not
        // pile up watchers.
        twoWay(this.etBuyNumber, vm.buyNumber);
        twoWay(this.etPhone, vm.phoneNum);
        twoWay(this.etAppName, vm.appName);
        twoWay(this.etAppPkg, vm.appPkg);
        twoWay(this.etCompanyName, vm.companyName);
        twoWay(this.etCompanyId, vm.companyId);
        TextViewBindingAdapter.setText(this.tvNotice, vm.formNotice.get());
        TextViewBindingAdapter.setText(this.tvAgreement, vm.invoiceHint.get());
        TextViewBindingAdapter.setText(this.tvTaxpayerHint, vm.taxpayerHint.get());
        // A null or empty hint hides the line rather than leaving a blank row.
        this.tvTaxpayerHint.setVisibility(TextUtils.isEmpty(vm.taxpayerHint.get()) ? View.GONE : View.VISIBLE);
        // The bottom bar steps aside while the soft keyboard is up.
        this.layoutBottom.setVisibility(vm.isKeyboardShown.get() ? View.GONE : View.VISIBLE);
        // Joins the VIP time text and the price text for the typed quantity, and stays empty until
        // the goods load.
        TextViewBindingAdapter.setText(this.tvPrice, goods == null ? "" : goods.getVipTimeText(number) + goods.getPriceText(true, number));
        // 下一步 remains the button text until goods exist; after that the button shows the pay price
        // for the typed quantity.
        TextViewBindingAdapter.setText(this.tvNextStep, goods == null ? "下一步" : goods.getWxPayPriceText(number));
        // One listener serves all six views and receives the tapped view as its argument; it is
        // set again on each bind.
        for (View view : new View[]{rbGoods1, rbGoods2, tvGoodNumMinus, tvGoodNumPlus, tvUnderline, tvNextStep}) {
            view.setOnClickListener(vm.clickListener);
        }
    }

    /**
     * Shows the field's text, and typed text goes back into the field (the inverse binding).
     */
    public static void twoWay(TextView view, ObservableField<String> field) {
        // setText skips text equal to what is already shown, so the rebind caused by typing does
        // not reset the text or the cursor.
        TextViewBindingAdapter.setText(view, field.get());
        // Every text change calls field.set with the view's current text, which completes the
        // round trip from the view back to the view model.
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> field.set(TextViewBindingAdapter.getTextString(view)));
    }

    /**
     * A goods button shows its title and unit price once the prices are loaded.
     */
    public static CharSequence goodsText(GoodsTypeBean goods, TextView view) {
        // Before the prices load, the button keeps the text it already has, such as the layout's
        // own label.
        return goods == null ? view.getText() : goods.getShowTitleText() + "  " + goods.getPerPriceText();
    }
}
