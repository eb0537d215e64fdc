/*
 * Wraps the prepay bean of an order reply, and appRsp stays null until it is set.
 */
package cn.bridevex.renvedor.zhushou.bean;

/**
 * Reply data of a placed order: the prepay fields for the WeChat app payment.
 */
public class RspWxPay {
    public PayWxBean appRsp;

    public PayWxBean getAppRsp() {
        return appRsp;
    }

    public void setAppRsp(PayWxBean appRsp) {
        this.appRsp = appRsp;
    }
}
