/*
 * Drives a certificate purchase form. It holds the form fields as observables and loads goods
 * prices into goodsMap. When the next-step button is tapped, it checks the price and phone number,
 * then posts an order. It starts WXPayEntryActivity with the returned pay data. onCreate decides
 * isElectronicCopyright from the channel before anything reads it, because that flag selects the
 * goods id in both the price request and the order. Contact fields are saved to preferences on
 * pause and restored on create. A pay-success event records the order state and closes the
 * activity.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.session.AppSession;
import app.shared.core.base.util.AppHelper;

import cn.bridevex.renvedor.zhushou.bean.GoodsTypeBean;
import cn.bridevex.renvedor.zhushou.bean.PayWxBean;
import cn.bridevex.renvedor.zhushou.bean.RspWxPay;
import cn.bridevex.renvedor.zhushou.wxapi.WXPayEntryActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.collection.SimpleArrayMap;
import androidx.databinding.ObservableArrayMap;

import java.util.List;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

import cn.bridevex.renvedor.zhushou.R;

import common.base.ui.text.span.ColorClickSpan;

public class BuyGoodsViewModel extends BaseAppViewModel {
    /**
     * Set to 0 or 1 by the two goods radio buttons; it is the key looked up in goodsMap and is
     * sent as indexGoods in the order.
     */
    public final ObservableInt goodsIndex = new ObservableInt(0);

    /**
     * Kept as a String because it is bound to the quantity input. The stepper buttons and
     * next-step parse it with CommonUtil.convertToInt.
     */
    public final ObservableField<String> buyNumber = new ObservableField<>("1");

    public final ObservableField<CharSequence> formNotice = new ObservableField<>();

    public final ObservableField<CharSequence> invoiceHint = new ObservableField<>();

    public final ObservableField<CharSequence> taxpayerHint = new ObservableField<>();

    /**
     * Keyed by position in the price response list. Entries are only overwritten, never cleared,
     * so prices from an earlier load stay until a later response replaces them.
     */
    public final ObservableArrayMap<Integer, GoodsTypeBean> goodsMap = new ObservableArrayMap<>();

    // ui ===========
    public final ObservableField<String> phoneNum = new ObservableField<>();

    public final ObservableField<String> appName = new ObservableField<>();

    public final ObservableField<String> appPkg = new ObservableField<>();

    public final ObservableField<String> companyName = new ObservableField<>();

    public final ObservableField<String> companyId = new ObservableField<>();

    public final ObservableBoolean isKeyboardShown = new ObservableBoolean(false);

    /**
     * Chooses goodsId "10001" when true and "10002" when false, both in loadGoodsPrices and in
     * submitOrder; the same flag picks the certificate wording in the form notice.
     */
    public final ObservableBoolean isElectronicCopyright = new ObservableBoolean(true);

    /**
     * Read from the server config in onCreate; the clickable spans copy this value to the
     * clipboard.
     */
    public String serviceWxId;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            if (R.id.rb_goods_1 == view.getId()) {
                goodsIndex.set(0);
            } else if (R.id.rb_goods_2 == view.getId()) {
                goodsIndex.set(1);
            } else if (R.id.tv_next_step == view.getId()) {
                // An empty input is reset to "1" before parsing, and a non-positive parse result
                // is reset too. submitOrder reads buyNumber again, so the corrected value is what
                // gets sent.
                if (TextUtils.isEmpty(buyNumber.get())) {
                    buyNumber.set("1");
                }
                int number = CommonUtil.convertToInt(buyNumber.get());
                if (number <= 0) {
                    buyNumber.set("1");
                }
                // ----------------------------------------------------------------
                // -- 检验商品价格信息
                if (null == goodsMap.get(goodsIndex.get())) {
                    loadGoodsPrices();
                    if (CommonUtil.isNetworkConnected(activity)) {
                        UiUtils.showToast("正在请求数据");
                    } else {
                        UiUtils.showToast("请开启网络");
                    }
                    return;
                }
                // ----------------------------------------------------------------
                // -- 检验手机号码
                if (TextUtils.isEmpty(phoneNum.get()) || phoneNum.get().length() != 11) {
                    UiUtils.showToast("请输入11位手机号");
                    return;
                }
                // ----------------------------------------------------------------
                submitOrder();
            } else if (R.id.tv_good_num_minus == view.getId()) {
                // Floors the quantity at 1: "3" becomes "2", while "1" or anything that parses
                // below 1 becomes "1".
                int number = CommonUtil.convertToInt(buyNumber.get());
                if (number > 1) {
                    buyNumber.set(String.valueOf(number - 1));
                } else {
                    buyNumber.set("1");
                }
            } else if (R.id.tv_good_num_plus == view.getId()) {
                // There is no upper bound; "5" becomes "6".
                int number = CommonUtil.convertToInt(buyNumber.get());
                buyNumber.set(String.valueOf(number + 1));
            } else if (R.id.tv_invoice_hint == view.getId()) {
                AppHelper.launch(activity);
            }
        }
    };

    /**
     * Shows the loading UI first; both the error and response callbacks dismiss it. The price
     * check and phone check are done by the next-step click, not here.
     */
    public void submitOrder() {
        showLoadingUI(null);

        // ----------------------------------------------------------------
        int version = CommonUtil.getVersionCode(BaseApplication.getInstance());
        SimpleArrayMap httpParams = new androidx.collection.ArrayMap<>();
        httpParams.put("userTag", CommonUtil.getFullAndroidId());
        httpParams.put("indexGoods", goodsIndex.get());
        httpParams.put("buyNumber", buyNumber.get());
        httpParams.put("pkgName", BaseApplication.getInstance().getPackageName());
        httpParams.put("version", version);
        httpParams.put("phoneNum", phoneNum.get());

        // Optional fields are sent only when non-empty, and are trimmed here; onPause saves them
        // untrimmed.
        if (!TextUtils.isEmpty(appName.get())) {
            httpParams.put("appNameGoods", appName.get().trim());
        }
        if (!TextUtils.isEmpty(appPkg.get())) {
            httpParams.put("appPkgGoods", appPkg.get().trim());
        }
        if (!TextUtils.isEmpty(companyName.get())) {
            httpParams.put("appCompanyName", companyName.get().trim());
        }
        if (!TextUtils.isEmpty(companyId.get())) {
            httpParams.put("appCompanyId", companyId.get().trim());
        }
        // ----------------------------------------------------------------
        httpParams.put("goodsId", isElectronicCopyright.get() ? "10001" : "10002");
        EasyHttp.doPostSingleDES("http://www.service.example/cloud/pay/order_pay_copyright_cert.php", httpParams, new GenericsCallback<RspWxPay>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse<RspWxPay> response) {
                dismissLoadingUI();
                // A missing data object, missing app pay response or non-zero code all count as
                // failure, and the server message is shown as is.
                if (null == response.getData() || null == response.getData().getAppRsp() || response.getCode() != 0) {
                    UiUtils.showToast(response.getMsg());
                    return;
                }
                // ---------------------------------------------------------
                // 获取到服务端的APP支付信息
                PayWxBean payWxBean = response.getData().getAppRsp();
                // 开启 微信 支付流程
                startWxPayEntry(getActivity(), 0, payWxBean);
            }
        });
    }

    /**
     * Restores the contact fields that onPause saved, using the same preference keys.
     */
    public final void loadSavedContacts() {
        phoneNum.set(PreferenceUtil.getString("contact_phone"));
        appName.set(PreferenceUtil.getString("app_name_goods"));
        appPkg.set(PreferenceUtil.getString("app_pkg_goods"));
        companyName.set(PreferenceUtil.getString("app_company_name"));
        companyId.set(PreferenceUtil.getString("app_company_id"));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before loadGoodsPrices and before certName below, since both read this flag.
        isElectronicCopyright.set(!"huawei".equals(AppSession.channel));

        FragmentActivity activity = getActivity();
        serviceWxId = AppSession.getServerConfig().getServiceWxId();
        loadSavedContacts();

        int grayColor = androidx.core.content.ContextCompat.getColor(activity, R.color.gray_text);
        // ---------------------------------------------------------------
        // -- 发票提示信息封装
        SpannableUtils invoiceText = new SpannableUtils();
        invoiceText.append("如果您需要开电子发票，请添加微信客服");
        invoiceText.append(serviceWxId).setUnderline().setClickSpan(new ColorClickSpan(grayColor) {
            @Override
            public void onClick(View widget) {
                CommonUtil.copy(BaseApplication.getInstance(), serviceWxId);
                UiUtils.showToast("微信客服号已复制");
            }
        });
        invoiceText.append("发送抬头信息(公司名称、纳税人识别号)");
        invoiceHint.set(invoiceText.create());
        // ---------------------------------------------------------------
        // -- 输入框提示信息封装
        SpannableUtils noticeText = new SpannableUtils();
        int textDefaultColor = androidx.core.content.ContextCompat.getColor(activity, R.color.text_default_color);
        String certName = isElectronicCopyright.get() ? "电子软著" : "许可证";
        noticeText.append(String.format("请填写办理%s所需信息(您也可以下单后将信息发送给微信客服", certName));
        noticeText.append(serviceWxId).setUnderline().setClickSpan(new ColorClickSpan(textDefaultColor) {
            @Override
            public void onClick(View widget) {
                CommonUtil.copy(BaseApplication.getInstance(), serviceWxId);
                UiUtils.showToast("微信客服号已复制");
            }
        });
        noticeText.append(")：");
        formNotice.set(noticeText.create());
        // ---------------------------------------------------------------
        // -- 刷新商品价格,之前已保存的价格信息不会被清除
        loadGoodsPrices();
        // Bound to mLifecycleOwner, so the event is handled only while that owner is active. On
        // success it records order state 2 and removes the saved app name and package. The phone
        // and company fields stay saved, and the activity finishes.
        LiveEventBus.get("buy_cc_pay_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                PreferenceUtil.setInt("copyright_cert_order_state", 2);
                PreferenceUtil.remove("app_name_goods");
                PreferenceUtil.remove("app_pkg_goods");
                activity.finish();
            }
        });
        // ----------------------------------------------------------------
        // -- 更新华为渠道提示信息
        if ("huawei".equals(AppSession.channel) && AppSession.ready) {
            taxpayerHint.set("如果您对在此交易下单不放心，您可以加客服微信" + AppSession.getServerConfig().getServiceWxId() + "，" + "进行淘宝交易下单。");
        }

    }

    /**
     * Posts the version, sr, flavor and goods id, and writes each returned bean under its list
     * index. For example, two beans fill keys 0 and 1, matching the two radio buttons. A null,
     * missing or empty list leaves goodsMap unchanged.
     */
    public final void loadGoodsPrices() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("version", CommonUtil.getVersionCode(BaseApplication.getInstance()));
        params.put("sr", AppSession.ready ? 1 : 0);
        params.put("flavor", AppSession.channel);
        params.put("id", isElectronicCopyright.get() ? "10001" : "10002");
        EasyHttp.doPostDES("app_config_goods_price_renvedor.php", params, new ListCallback<GoodsTypeBean>() {
            @Override
            public void onResponseList(BaseResponse<List<GoodsTypeBean>> response) {
                if (null == response) {
                    return;
                }
                if (null == response.getData()) {
                    return;
                }
                int size = response.getData().size();
                if (size <= 0) {
                    return;
                }

                for (int i = 0; i < size; i++) {
                    GoodsTypeBean bean = response.getData().get(i);
                    BuyGoodsViewModel.this.goodsMap.put(i, bean);
                }

            }
        });

    }

    /**
     * The putExtra call compiles only because PayWxBean is Parcelable or Serializable; the
     * receiving activity reads key_type and key_object.
     */
    public final void startWxPayEntry(Context context, int type, PayWxBean payObject) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_object", payObject);
        context.startActivity(intent);
    }


    /**
     * Only non-empty fields are saved. Clearing a field does not erase its stored value, so
     * loadSavedContacts brings it back next time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(phoneNum.get())) {
            PreferenceUtil.setString("contact_phone", phoneNum.get());
        }
        if (!TextUtils.isEmpty(appName.get())) {
            PreferenceUtil.setString("app_name_goods", appName.get());
        }
        if (!TextUtils.isEmpty(appPkg.get())) {
            PreferenceUtil.setString("app_pkg_goods", appPkg.get());
        }
        if (!TextUtils.isEmpty(companyName.get())) {
            PreferenceUtil.setString("app_company_name", companyName.get());
        }
        if (!TextUtils.isEmpty(companyId.get())) {
            PreferenceUtil.setString("app_company_id", companyId.get());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

}
