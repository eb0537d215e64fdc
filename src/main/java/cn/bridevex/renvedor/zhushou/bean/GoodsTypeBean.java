/*
 * Describes one purchasable package with a title, a day count, a fee and a crossed-out fee, and
 * can be passed between Android components as a Parcelable. The price helpers divide the integer
 * fee by 100 and show the result in yuan for a given quantity. getVipTimeText turns quantity times
 * days into years or months. Quantities arrive as strings and are converted by
 * CommonUtil.convertToInt.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import love.meaningful.impl.utils.CommonUtil;

public class GoodsTypeBean implements Parcelable {
    public String title; // 标题

    public int days; // 包期

    public int fee; // 价

    public int getCrossFee() {
        return crossFee;
    }

    public int crossFee;
    public int getDays() {
        return days;
    }

    public int getFee() {
        return fee;
    }

    // 返回总价
    @JSONField(serialize = false)
    public double getPayPrice(int number) {
        double total = fee * number * 1.0;
        return CommonUtil.keepDouble(total / 100.00, 2);
    }

    //每个商品价格
    @JSONField(serialize = false)
    public String getPerPriceText(){
        return getPayPrice(1)+"元";
    }

    public String getPriceText(boolean isLabel, String number) {
        int num = CommonUtil.convertToInt(number);
        if (isLabel) {
            return "￥" + getPayPrice(num) + "元";
        }
        return getPayPrice(num) + "元";
    }

    @JSONField(serialize = false)
    public String getShowTitleText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Total days is quantity times days. 365 or more gives whole years (730 gives 2), 31 to 364
     * gives months by dividing by 31 (90 gives 2), and 30 or fewer gives an empty string.
     */
    public String getVipTimeText(String number) {
        int num = CommonUtil.convertToInt(number);
        int total = num * days;
        String vipTime = "";
        if (total >= 365) {
            vipTime = "支付后得" + (total / 365) + "年VIP，";
        } else if (total > 30) {
            vipTime = "支付后得" + (total / 31) + "个月VIP，";
        }
        return vipTime;
    }

    public String getWxPayPriceText(String number) {
        return "微信支付" + getPayPrice(CommonUtil.convertToInt(number)) + "元";
    }

    public void setCrossFee(int crossFee) {
        this.crossFee = crossFee;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor, which reads title, days, fee and
     * crossFee in that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(days);
        dest.writeInt(fee);
        dest.writeInt(crossFee);
    }

    public static final Creator<GoodsTypeBean> CREATOR = new Creator<GoodsTypeBean>() {
        @Override
        public GoodsTypeBean createFromParcel(Parcel source) {
            return new GoodsTypeBean(source);
        }

        @Override
        public GoodsTypeBean[] newArray(int size) {
            return new GoodsTypeBean[size];
        }
    };

    /**
     * Called by CREATOR to rebuild an instance, reading fields in the order writeToParcel wrote
     * them.
     */
    public GoodsTypeBean(Parcel in) {
        title = in.readString();
        days = in.readInt();
        fee = in.readInt();
        crossFee = in.readInt();
    }

    /**
     * Empty constructor for building an instance directly and filling it field by field.
     */
    public GoodsTypeBean() {
    }
}
