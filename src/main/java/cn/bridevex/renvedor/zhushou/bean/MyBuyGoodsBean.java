/*
 * Records one purchase order: buyer contact details, quantity, total fee, payment, refund and
 * fulfilment states, and the app and company data the order concerns. Display getters build the
 * order status, price, date, masked phone number and an app-info block from these fields. The
 * numeric fields are boxed Integer and Long, and the text getters unbox state, refund,
 * appGoodsState, total_fee and createMillis directly. Those fields must therefore be set before
 * the getters that read them are called.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.text.TextUtils;

import love.meaningful.impl.utils.CommonUtil;

public class MyBuyGoodsBean {
    public String userTag;
    public String phoneNum;
    public String weixinNum;
    public Long createMillis;
    public Integer buyNumber;
    public Integer total_fee;
    public Integer state;

    /**
     * Fulfilment step read by getCurrOrderState: 0 through 3 are the stages before issue, and 4 to
     * 10 count as completed.
     */
    public Integer appGoodsState;  // 资源状态

    public Integer refund;
    public Integer goodsType;
    public String wxOpenId;
    public String out_trade_no;
    public String title;
    public String remarkText;
    public String appNameGoods;
    public String appPkgGoods;

    public String getAppCompanyId() {
        return appCompanyId;
    }

    // APP资源公司名称
    public String appCompanyName;

    // APP开发公司代码
    public String appCompanyId;

    public Integer id;

    /**
     * When non-empty, getCurrOrderState returns this text as-is, ignoring state, refund and
     * appGoodsState.
     */
    public String appOrderState; // 购买状态

    public String getAppCompanyName() {
        return appCompanyName;
    }

    public Integer getAppGoodsState() {
        return appGoodsState;
    }

    /**
     * Adds one labelled line for each non-empty field, in the order app name, package, company
     * name, company code, then trims the trailing newline; with none of them set the result is an
     * empty string.
     */
    public String getAppInfoText() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(appNameGoods)) {
            sb.append("APP名称：" + appNameGoods);
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(appPkgGoods)) {
            sb.append("APP包名：" + appPkgGoods);
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(appCompanyName)) {
            sb.append("公司名称：" + appCompanyName);
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(appCompanyId)) {
            sb.append("公司代码：" + appCompanyId);
            sb.append("\n");
        }
        return sb.toString().trim();
    }

    public String getAppNameGoods() {
        return appNameGoods;
    }

    public String getAppOrderState() {
        return appOrderState;
    }

    public String getAppPkgGoods() {
        return appPkgGoods;
    }

    public Integer getBuyNumber() {
        return buyNumber;
    }

    public Long getCreateMillis() {
        return createMillis;
    }

    /**
     * Checks run in order. A non-empty appOrderState wins. Otherwise state above 0 means paid, and
     * refund above 0 then gives refunded. If not refunded, appGoodsState picks the stage text; for
     * example, 2 gives the submitted-to-issuer text. Unpaid orders, and paid ones whose
     * appGoodsState is outside 0 to 10, fall through to awaiting payment.
     */
    public String getCurrOrderState() {
        if (!TextUtils.isEmpty(appOrderState)) {
            return appOrderState;
        }

        if (state > 0) { // 付费成功
            if (refund > 0) {
                return "已退款";
            } else {
                if (appGoodsState == 0) {
                    return "已支付，资料准备中...";
                } else if (appGoodsState == 1) {
                    return "已支付，待发证";
                } else if (appGoodsState == 2) {
                    return "已支付，资料已提交发证方，等待发证方审核";
                } else if (appGoodsState == 3) {
                    return "已支付，审核通过，等待发证方制证";
                } else if (appGoodsState >= 4 && appGoodsState < 11) {
                    return "已支付，电子证书已发送，已完成";
                }
            }
        }
        return "待支付";
    }

    /**
     * Shows total_fee, held in hundredths of a yuan, with only as many decimals as needed: 1500
     * gives ￥15元, 1550 gives ￥15.5元 and 1555 gives ￥15.55元.
     */
    public String getFeeShowText() {
        int fee = total_fee;
        if (fee % 100 == 0) {
            return "￥" + String.valueOf(fee / 100) + "元";
        } else if (fee % 10 == 0) {
            // 保留1位小数
            return "￥" + String.format("%.1f", fee * 1.0f / 100) + "元";
        } else {
            // 保留两位小数
            return "￥" + String.format("%.2f", fee * 1.0f / 100) + "元";
        }
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Formats createMillis with CommonUtil.convertLongToStrDate using a year-month-day
     * hour:minute:second pattern.
     */
    public String getOrderDateTimeText() {
        return "下单时间：" + CommonUtil.convertLongToStrDate(createMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Numbers of 8 or more characters keep the first three characters and everything from index 7
     * on, with four asterisks in between, so an 11-digit number hides its middle four digits.
     * Shorter or null values are returned unchanged.
     */
    public String getPhoneNumberText() {
        if (phoneNum != null && phoneNum.length() >= 8) {
            return phoneNum.substring(0, 3) + "****"
                    + phoneNum.substring(7);
        }
        return phoneNum;
    }

    public Integer getRefund() {
        return refund;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public Integer getState() {
        return state;
    }

    /**
     * String concatenation prints "null" when buyNumber is not set.
     */
    public String getTextGoodsNumber() {
        return "数量：" + getBuyNumber();
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotal_fee() {
        return total_fee;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setAppCompanyName(String appCompanyName) {
        this.appCompanyName = appCompanyName;
    }

    public void setAppGoodsState(Integer appGoodsState) {
        this.appGoodsState = appGoodsState;
    }

    public void setAppNameGoods(String appNameGoods) {
        this.appNameGoods = appNameGoods;
    }

    public void setAppOrderState(String appOrderState) {
        this.appOrderState = appOrderState;
    }

    public void setAppPkgGoods(String appPkgGoods) {
        this.appPkgGoods = appPkgGoods;
    }

    public void setBuyNumber(Integer buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setCreateMillis(Long createMillis) {
        this.createMillis = createMillis;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRefund(Integer refund) {
        this.refund = refund;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_fee(Integer total_fee) {
        this.total_fee = total_fee;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
