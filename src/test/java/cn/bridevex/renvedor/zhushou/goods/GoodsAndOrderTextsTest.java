/*
 * Checks the text getters of GoodsTypeBean and MyBuyGoodsBean on values given through their
 * setters, with no server or screen involved.
 */
package cn.bridevex.renvedor.zhushou.goods;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bridevex.renvedor.zhushou.bean.GoodsTypeBean;
import cn.bridevex.renvedor.zhushou.bean.MyBuyGoodsBean;

/**
 * The texts the purchase screen and the order rows are built from.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndOrderTextsTest {

    /**
     * fee is in fen, so 1000 is shown as 10.0 yuan.
     */
    static GoodsTypeBean goods(int fee, int days) {
        GoodsTypeBean goods = new GoodsTypeBean();
        goods.setFee(fee);
        goods.setDays(days);
        return goods;
    }

    @Test
    public void priceTextsAreInYuanForTheQuantity() {
        // Fee times quantity over 100: 1990 × 3 = 5970, which is 59.7 yuan. The quantity text is
        // trimmed, and true adds the ￥ prefix.
        assertEquals("￥59.7元", goods(1990, 0).getPriceText(true, "3"));
        assertEquals("59.7元", goods(1990, 0).getPriceText(false, " 3 "));
        assertEquals("10.0元", goods(1000, 0).getPerPriceText());
        // A quantity text that is not a number counts as 0, which gives 0.0 yuan.
        assertEquals("微信支付0.0元", goods(1000, 0).getWxPayPriceText("x"));
    }

    @Test
    public void vipTimeIsInYearsFrom365DaysAndIn31DayMonthsAbove30() {
        // days times quantity decides the unit: 730 days gives 2 years. In the 90-day case, 90 × 2
        // = 180 days and 180 / 31 is 5 whole months. A total of 30 days or fewer gives an empty
        // text.
        assertEquals("支付后得1年VIP，", goods(0, 365).getVipTimeText("1"));
        assertEquals("支付后得2年VIP，", goods(0, 365).getVipTimeText("2"));
        assertEquals("支付后得5个月VIP，", goods(0, 90).getVipTimeText("2"));
        assertEquals("支付后得1个月VIP，", goods(0, 31).getVipTimeText("1"));
        assertEquals("", goods(0, 30).getVipTimeText("1"));
    }

    static MyBuyGoodsBean order(int state, int refund, int goodsState) {
        MyBuyGoodsBean order = new MyBuyGoodsBean();
        order.setState(state);
        order.setRefund(refund);
        order.setAppGoodsState(goodsState);
        return order;
    }

    @Test
    public void orderStateTextFollowsPaymentRefundAndProgress() {
        // An unpaid state wins over refund; a paid order with a refund reads as refunded.
        // Otherwise appGoodsState chooses the progress text, and a set appOrderState replaces all
        // of these.
        assertEquals("待支付", order(0, 1, 4).getCurrOrderState());
        assertEquals("已退款", order(1, 1, 4).getCurrOrderState());
        assertEquals("已支付，资料准备中...", order(1, 0, 0).getCurrOrderState());
        assertEquals("已支付，待发证", order(1, 0, 1).getCurrOrderState());
        assertEquals("已支付，审核通过，等待发证方制证", order(1, 0, 3).getCurrOrderState());
        assertEquals("已支付，电子证书已发送，已完成", order(1, 0, 10).getCurrOrderState());
        MyBuyGoodsBean named = order(0, 0, 0);
        named.setAppOrderState("人工处理中");
        assertEquals("人工处理中", named.getCurrOrderState());
    }

    @Test
    public void feeTextShowsOnlyTheDecimalsItNeeds() {
        MyBuyGoodsBean order = new MyBuyGoodsBean();
        order.setTotal_fee(1200);
        // Trailing zeros are dropped: 1200 gives 12, 1250 gives 12.5 and 1234 gives 12.34.
        assertEquals("￥12元", order.getFeeShowText());
        order.setTotal_fee(1250);
        assertEquals("￥12.5元", order.getFeeShowText());
        order.setTotal_fee(1234);
        assertEquals("￥12.34元", order.getFeeShowText());
        order.setPhoneNum("1381234");
        // A 7-digit phone is shown unmasked, unlike the 11-digit one that the order row masks in
        // MyGoodsOrderTest.
        assertEquals("1381234", order.getPhoneNumberText());
    }
}
