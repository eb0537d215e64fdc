/*
 * Carries a payment's prepay fields between components as a Parcelable. CREATOR and the Parcel
 * constructor rebuild the object from exactly what writeToParcel wrote.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's prepay fields of a WeChat app payment, handed to the pay entry as its extra.
 * writeToParcel and the Parcel constructor keep the same field order.
 */
public class PayWxBean implements Parcelable {
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;
    public String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds no field names, so reading in any other order would put values into the
        // wrong fields.
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeString(noncestr);
        dest.writeLong(timestamp);
        dest.writeString(sign);
    }

    /**
     * CREATOR is the name the platform looks up to rebuild this type from a Parcel.
     */
    public static final Creator<PayWxBean> CREATOR = new Creator<PayWxBean>() {
        @Override
        public PayWxBean createFromParcel(Parcel source) {
            return new PayWxBean(source);
        }

        @Override
        public PayWxBean[] newArray(int size) {
            return new PayWxBean[size];
        }
    };

    public PayWxBean(Parcel in) {
        partnerid = in.readString();
        prepayid = in.readString();
        noncestr = in.readString();
        // timestamp is a long, so it is written and read with the long calls, and its place
        // between noncestr and sign must match on both sides.
        timestamp = in.readLong();
        sign = in.readString();
    }

    /**
     * Leaves every field unset, for code that fills the fields after construction.
     */
    public PayWxBean() {
    }
}
