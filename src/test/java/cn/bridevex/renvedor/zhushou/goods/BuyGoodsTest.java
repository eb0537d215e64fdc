/*
 * Drives BuyGoodsActivity and WXPayEntryActivity under Robolectric against the local TestServer,
 * which server() starts once before any test. Purchase tests build the screen through startLoaded,
 * which returns only after both goods prices have arrived. They then act on the data-binding views
 * and check the view model, toasts, clipboard, preferences and started intents. Pay-entry tests
 * build WXPayEntryActivity directly from payIntent extras and idle the main looper so that its
 * posted answer handling runs. The paid answer is switched on per test and turned off again by
 * unpaid() after each one.
 */
package cn.bridevex.renvedor.zhushou.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.PayWxBean;
import cn.bridevex.renvedor.zhushou.databinding.BuyGoodsBinding;
import cn.bridevex.renvedor.zhushou.ui.BuyGoodsActivity;
import cn.bridevex.renvedor.zhushou.wxapi.WXPayEntryActivity;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The copyright-certificate purchase screen and the pay entry it opens, against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodsTest {

    /**
     * Runs once for the class, before any activity is built, because both the price load and the
     * order placed from the next step go to this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Sets setAnswerPaidForTest back to false after every test, so the paid state turned on by one
     * test cannot leak into the next; unpaidAnswerShowsTheFailureAndClosesTheEntry depends on this
     * default.
     */
    @After
    public void unpaid() {
        f.k.a.a.setAnswerPaidForTest(false);
    }

    /**
     * setup() takes the activity through create, start and resume, which begins the price request.
     * The wait holds until goodsMap has two entries, one for each of the radio buttons rbGoods1
     * and rbGoods2, so tests never click a goods button before its price exists.
     */
    static ActivityController<BuyGoodsActivity> startLoaded() {
        ActivityController<BuyGoodsActivity> controller = Robolectric.buildActivity(BuyGoodsActivity.class).setup();
        TestServer.await(() -> controller.get().mViewModel.goodsMap.size() == 2);
        return controller;
    }

    /**
     * Calls onClick on the first ClickableSpan directly, because span clicks come from touch
     * handling on the text and not from performClick. It expects Spanned text with at least one
     * span; otherwise the cast or the [0] index throws.
     */
    static void clickSpan(TextView view) {
        CharSequence text = view.getText();
        ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so it throws if nothing has been copied yet.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void pricesLoadAndGoodsButtonsAndQuantityChooseTheOrder() {
        // The phone is stored before the activity is built, because the screen fills etPhone from
        // this preference while it is being created (checked just below).
        PreferenceUtil.setString("contact_phone", "13812345678");
        ActivityController<BuyGoodsActivity> controller = startLoaded();
        BuyGoodsActivity activity = controller.get();
        BuyGoodsBinding binding = activity.mBinding;
        assertEquals("办理电子软著", binding.titleBar.titleView.getText().toString());
        assertTrue(binding.rbGoods1.getText().toString().startsWith("电子软著（普通"));
        assertEquals("13812345678", binding.etPhone.getText().toString());

        binding.rbGoods2.performClick();
        // Minus is clicked while buyNumber is still 1, and the assertion shows that the quantity
        // does not drop below 1.
        binding.tvGoodNumMinus.performClick();
        assertEquals("1", activity.mViewModel.buyNumber.get());
        binding.tvGoodNumPlus.performClick();
        // Runs the work that the clicks posted to the main looper, so the selected goods and the
        // price texts are up to date before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mViewModel.goodsIndex.get());
        assertTrue(binding.rbGoods2.isChecked());
        assertFalse(binding.rbGoods1.isChecked());
        // The total is the per-unit fee in fen times buyNumber divided by 100, shown with one
        // decimal; for example, a 1990 fee with quantity 3 gives 59.7 in GoodsAndOrderTextsTest.
        assertEquals("￥1198.0元", binding.tvPrice.getText().toString());
        assertEquals("微信支付1198.0元", binding.tvNextStep.getText().toString());

        // typed contact fields are saved on pause
        binding.etAppName.setText("备案演示");
        // pause() drives onPause, which is where the typed fields are written to PreferenceUtil.
        controller.pause();
        assertEquals("备案演示", PreferenceUtil.getString("app_name_goods"));

        // the invoice and contact texts copy the service id
        clickSpan(binding.tvAgreement);
        assertEquals(AppSession.getServerConfig().getServiceWxId(), clipboard(activity));
        assertEquals("微信客服号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleAndGoodsFollowTheChannel() {
        // The channel is set before the activity is built, so the title and the goods request
        // already follow it when the screen is created.
        AppSession.channel = "huawei";
        BuyGoodsActivity activity = startLoaded().get();
        assertEquals("办理网络文化经营许可证", activity.mBinding.titleBar.titleView.getText().toString());
        assertTrue(activity.mViewModel.goodsMap.get(0).getTitle().startsWith("ICP许可证"));
    }

    @Test
    public void nextStepRefusesAMissingPriceAndAShortPhoneThenOpensThePayEntry() {
        BuyGoodsActivity activity = startLoaded().get();
        BuyGoodsBinding binding = activity.mBinding;
        // Emptying goodsMap makes the next step see no prices. The click is refused with a toast,
        // and the await confirms that both prices are filled in again before the phone checks that
        // follow.
        activity.mViewModel.goodsMap.clear();
        binding.tvNextStep.performClick();
        assertEquals("正在请求数据", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> activity.mViewModel.goodsMap.size() == 2);

        binding.etPhone.setText("1381234567");
        binding.tvNextStep.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // A 10-digit phone stops the flow before any activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        binding.etPhone.setText("13812345678");
        binding.tvNextStep.performClick();
        // peekNextStartedActivity leaves the intent in place while polling, and
        // getNextStartedActivity then takes it for the checks.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // Type 0 is the type that paidAnswerOfTypeZeroStoresTheOrderStateAndClosesThePurchase
        // shows will close the purchase screen once payment succeeds.
        assertEquals(0, pay.getIntExtra("key_type", -1));
        PayWxBean bean = pay.getParcelableExtra("key_object");
        assertTrue(bean.getPrepayid().startsWith("wx"));
        assertTrue(bean.getTimestamp() > 0);
    }

    @Test
    public void backFirstHidesTheKeyboard() {
        // The plain setup is enough here because the back handling does not need the prices.
        BuyGoodsActivity activity = Robolectric.buildActivity(BuyGoodsActivity.class).setup().get();
        // as the keyboard listener marks a raised keyboard
        activity.mViewModel.isKeyboardShown.set(true);
        // Applies the keyboard flag to the layout at once instead of waiting for a frame, so
        // layoutBottom is already hidden when it is checked.
        activity.mBinding.executePendingBindings();
        assertEquals(View.GONE, activity.mBinding.layoutBottom.getVisibility());
        // The first back press only clears isKeyboardShown; only the second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(activity.mViewModel.isKeyboardShown.get());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidAnswerShowsTheFailureAndClosesTheEntry() {
        // The answer is unpaid because unpaid() resets it after every test. Idling lets the posted
        // answer handling show the failure toast and finish the entry.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("呜呜~支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void missingOrWrongExtraShowsAnErrorAndCloses() {
        WXPayEntryActivity missing = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("发生错误", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // key_object holds an Intent instead of a PayWxBean, so the extra is present but has the
        // wrong type. reset() clears the earlier toast, so the check below can only see a toast
        // shown by this second entry.
        Intent wrong = new Intent().putExtra("key_object", new Intent());
        ShadowToast.reset();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wrong).setup().get().isFinishing());
        assertEquals("发生错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAnswerOfTypeZeroStoresTheOrderStateAndClosesThePurchase() {
        // The purchase screen is kept open so that its finishing shows the pay entry closed it.
        // The stored app name shows that a successful purchase removes it.
        BuyGoodsActivity buy = startLoaded().get();
        PreferenceUtil.setString("app_name_goods", "备案演示");
        f.k.a.a.setAnswerPaidForTest(true);

        // another pay type closes without telling the purchase screen
        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent(1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertFalse(buy.isFinishing());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertTrue(buy.isFinishing());
        // A paid type-0 answer stores order state 2 and removes the saved app name.
        assertEquals(2, PreferenceUtil.getInt("copyright_cert_order_state", 0));
        assertNull(PreferenceUtil.getString("app_name_goods"));
    }

    /**
     * Only prepayid is set; every other PayWxBean field keeps its default value.
     */
    static Intent payIntent(int type) {
        PayWxBean bean = new PayWxBean();
        bean.prepayid = "wx0001";
        return new Intent().putExtra("key_type", type).putExtra("key_object", bean);
    }
}
