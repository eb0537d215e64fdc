/*
 * Starts a payment from a PayWxBean passed in the launching intent and closes itself once the
 * outcome arrives. onCreate reads the "key_type" and "key_object" extras, and startWxPay builds
 * payHandler from the ShareConfig WeChat id and the bean's fields, then registers it through
 * f.k.a.a. Later intents delivered to this instance go through onNewIntent into handleIntent,
 * which forwards them to payHandler. payType is shared by onCreate, onNewIntent and the success
 * callback, and it decides whether a success event is posted.
 */
package cn.bridevex.renvedor.zhushou.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import cn.bridevex.renvedor.zhushou.bean.PayWxBean;

import com.jeremyliao.liveeventbus.LiveEventBus;

import f.k.a.b;

import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.UiUtils;

import me.shaohui.shareutil.ShareConfig;

public class BaseWXPayEntryActivity extends AppCompatActivity  {
    public b payHandler;
    public int payType;

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation, so the screen closes without a visible
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When "key_type" is absent, payType defaults to 0, which is the value that makes a
        // success post the "buy_cc_pay_success" event.
        this.payType = getIntent().getIntExtra("key_type", 0);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("key_object");
        // instanceof is false for null as well, so a missing or wrongly typed "key_object" extra
        // shows the error toast and closes the screen.
        if (parcelableExtra instanceof PayWxBean) {
            PayWxBean payWxBean = (PayWxBean) parcelableExtra;
            startWxPay(payWxBean);
            return;
        }
        UiUtils.showToast("发生错误");
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see this new intent and not
        // the launching one.
        setIntent(intent);
        int intExtra = intent.getIntExtra("key_type", -1);
        // The -1 default marks a missing extra. Only 0 or higher overwrites payType, so an intent
        // without "key_type" keeps the earlier value.
        if (intExtra >= 0) {
            this.payType = intExtra;
        }
        MyLog.print("WXPayEntryActivity onNewIntent intent: " + intent);
        handleIntent(intent);
    }

    public void startWxPay(PayWxBean payWxBean) {
        String wxId = ShareConfig.instance().getWxId();
        String partnerid = payWxBean.getPartnerid();
        String prepayid = payWxBean.getPrepayid();
        String noncestr = payWxBean.getNoncestr();
        // The bean's timestamp is turned into a string here, for example 1700000000 becomes
        // "1700000000".
        String timestamp = String.valueOf(payWxBean.getTimestamp());
        String sign = payWxBean.getSign();
        b.a builder = new b.a();
        builder.h(this);
        builder.b(wxId);
        builder.d(partnerid);
        builder.e(prepayid);
        builder.c(noncestr);
        builder.g(timestamp);
        builder.f(sign);
        this.payHandler = builder.a();
        this.payHandler.k(new b.b_2() {

            @Override // f.k.a.b.b_2
            public void b(int i) {
                MyLog.print("onPaySuccess  code:" + i);
                if (BaseWXPayEntryActivity.this.payType == 0) {
                    // Posts 0 on "buy_cc_pay_success" only when payType is 0. Any other payType
                    // just closes the screen.
                    LiveEventBus.get("buy_cc_pay_success").post(0);
                }
                BaseWXPayEntryActivity.this.finish();
            }

            @Override // f.k.a.b.b_2
            public void a(int i) {
                MyLog.e("onPayFailure  errorCode" + i);
                BaseWXPayEntryActivity.this.finish();
                UiUtils.showToast("呜呜~支付失败");
            }
        });
        f.k.a.a.a().b(this.payHandler);
        if (payWxBean != null) {
            MyLog.print("wxPay toString:" + payWxBean.toString());
        }
    }

    public void handleIntent(Intent intent) {
        b handler = this.payHandler;
        // If an intent arrives before startWxPay has set payHandler, it is ignored.
        if (handler != null) {
            handler.i(intent);
        }
    }
}
