/*
 * Drives MyGoodsOrderActivity under Robolectric against the local TestServer. Each test first
 * gives the device its own ANDROID_ID through device(), then places orders with placeOrders and
 * only then builds the activity, so the list holds exactly that test's orders. The tests watch the
 * view model's itemCount, goodsList, isNoMoreData and isLoading through TestServer.await. pull()
 * drives the SmartRefreshLayout the way a user's pull does, so loading goes through the layout's
 * own listeners. A page holds at most 10 orders, newest first, and later pages are fetched below
 * the last item's createMillis.
 */
package cn.bridevex.renvedor.zhushou.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.RspWxPay;
import cn.bridevex.renvedor.zhushou.databinding.MyGoodsOrderItemBinding;
import cn.bridevex.renvedor.zhushou.ui.MyGoodsOrderActivity;
import cn.bridevex.renvedor.zhushou.vm.MyGoodsOrderVM;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The user's order list against the backend: paging by lastMillis, pull-to-refresh, the rows and
 * the ad of the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before placeOrders or any activity talks to the server.
        TestServer.start();
    }

    /** This test's own device, so its orders are its own. */
    static void device(String androidId) {
        // This must be called before placeOrders and before the activity is built. Orders placed
        // under one id do not appear under another, which the "orders-vip" part of the ad test
        // relies on when it expects an empty list.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Places unpaid orders as the purchase screen does. */
    static void placeOrders(int count) {
        // Each pass waits for its own answer before sending the next order, so the orders are
        // stored one after another with rising createMillis, which the paging order check depends
        // on.
        AtomicInteger answered = new AtomicInteger();
        for (int i = 0; i < count; i++) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("userTag", CommonUtil.getFullAndroidId());
            params.put("goodsId", "10001");
            params.put("indexGoods", 0);
            params.put("buyNumber", "1");
            params.put("phoneNum", "13812345678");
            params.put("appNameGoods", "备案演示");
            EasyHttp.doPostSingleDES("http://www.service.example/cloud/pay/order_pay_copyright_cert.php", params, new GenericsCallback<RspWxPay>() {
                @Override
                public void onResponse(BaseResponse<RspWxPay> response) {
                    answered.incrementAndGet();
                }
            });
            // The loop index changes on every pass, so a final copy is made for the lambda.
            int expected = i + 1;
            TestServer.await(() -> answered.get() == expected);
        }
    }

    @Test
    public void ordersLoadByPagesAndRefreshShowsTheFirstPageAgain() {
        device("orders-paging");
        placeOrders(12);
        MyGoodsOrderActivity activity = Robolectric.buildActivity(MyGoodsOrderActivity.class).setup().get();
        MyGoodsOrderVM vm = activity.mViewModel;
        // Twelve orders fill a first page of 10.
        TestServer.await(() -> vm.itemCount.get() == 10);
        assertFalse(vm.isEmpty.get());
        assertEquals(View.GONE, activity.mBinding.emptyLayout.getVisibility());
        // While the list is not empty, no ad is added.
        assertEquals(0, activity.mBinding.adContainer.getChildCount());

        SmartRefreshLayout layout = activity.mBinding.refreshLayout;
        pull(layout::autoLoadMore);
        TestServer.await(() -> vm.itemCount.get() == 12);
        // The second page continues below the oldest order shown, so its first item is older than
        // item 9.
        assertTrue(vm.goodsList.get(10).getCreateMillis() < vm.goodsList.get(9).getCreateMillis());
        pull(layout::autoLoadMore);
        // A third load finds nothing, which sets isNoMoreData and leaves the list at 12.
        TestServer.await(() -> vm.isNoMoreData.get());
        assertEquals(12, vm.goodsList.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the footer has closed, the layout refuses to load more, because the no-more-data
        // state has been passed on to it.
        assertFalse(layout.autoLoadMore());

        pull(layout::autoRefresh);
        // Refreshing replaces the list with the first page of 10. Loading more then reaches 12
        // again, which shows that the refresh reset the paging point.
        TestServer.await(() -> vm.goodsList.size() == 10);
        pull(layout::autoLoadMore);
        TestServer.await(() -> vm.goodsList.size() == 12);
        // With the server unreachable, the refresh must still end by clearing isLoading; a null
        // layout is passed here.
        TestServer.offline(() -> vm.refreshListener.onRefresh(null), () -> !vm.isLoading.get());
    }

    /**
     * Lets the refresh layout close its last header or footer, starts the next one and runs its
     * animation, after which the layout calls the view model.
     */
    static void pull(BooleanSupplier start) {
        // Without this first idle, the previous header or footer animation would still be running
        // and start would return false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aRowShowsTheOrderAndCopiesItsNumber() {
        device("orders-row");
        placeOrders(1);
        MyGoodsOrderActivity activity = Robolectric.buildActivity(MyGoodsOrderActivity.class).setup().get();
        TestServer.await(() -> activity.mViewModel.itemCount.get() == 1);
        RecyclerView list = activity.mBinding.recyclerView;
        // The RecyclerView only creates its row views once it is measured and laid out, here at an
        // exact 1080 × 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // getBinding returns the MyGoodsOrderItemBinding attached to the first row view.
        MyGoodsOrderItemBinding row = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("电子软著（普通，10~15个工作日）", row.tvTitle.getText().toString());
        assertEquals("￥299元", row.tvFee.getText().toString());
        // An 11-digit phone is shown with its middle four digits masked: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", row.tvPhone.getText().toString());
        assertEquals("待支付", row.tvState.getText().toString());
        assertEquals("APP名称：备案演示", row.tvAppInfo.getText().toString());
        assertTrue(row.tvOrderTime.getText().toString().startsWith("下单时间："));

        row.btnOrderNoCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.mViewModel.goodsList.get(0).getOut_trade_no(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdShowsInTheEmptyStateOnlyWhenTheUserSeesAds() {
        device("orders-empty");
        // The agreement flag is stored and the application's onCreate runs again before the
        // activity is built, so the empty state can be checked for an ad below.
        PreferenceUtil.setBoolean("user_click_agree", true);
        BaseApplication.getInstance().onCreate();
        MyGoodsOrderActivity activity = Robolectric.buildActivity(MyGoodsOrderActivity.class).setup().get();
        TestServer.await(() -> activity.mViewModel.itemCount.get() == 0);
        assertEquals(View.VISIBLE, activity.mBinding.emptyLayout.getVisibility());
        // The ad arrives later than the empty list, so the test waits for it instead of checking
        // at once.
        TestServer.await(() -> activity.mBinding.adContainer.getChildCount() == 1);

        // an order appears: the ad is hidden with the empty state
        placeOrders(1);
        // The refresh is started on the listener directly, with the real layout, so the new order
        // is fetched without a pull animation.
        activity.mViewModel.refreshListener.onRefresh(activity.mBinding.refreshLayout);
        TestServer.await(() -> activity.mViewModel.itemCount.get() == 1);
        assertEquals(View.GONE, activity.mBinding.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.mBinding.adContainer.getVisibility());

        device("orders-vip");
        // The user is made VIP for one day (86,400,000 ms) on a fresh empty device; no ad may
        // appear. vipToMillis is then set back to 0 so that later tests see a user without VIP.
        AppSession.getUser().setVipToMillis(System.currentTimeMillis() + 86_400_000L);
        MyGoodsOrderActivity vip = Robolectric.buildActivity(MyGoodsOrderActivity.class).setup().get();
        TestServer.await(() -> vip.mViewModel.itemCount.get() == 0);
        assertEquals(0, vip.mBinding.adContainer.getChildCount());
        AppSession.getUser().setVipToMillis(0);
    }
}
