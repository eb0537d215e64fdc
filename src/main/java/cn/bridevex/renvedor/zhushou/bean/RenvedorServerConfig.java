/*
 * Mutable holder of server-sent settings, where each field keeps its initializer until a setter
 * replaces it.
 */
package cn.bridevex.renvedor.zhushou.bean;

/**
 * Values the server sends with app_server_config; the defaults stand until it answers.
 */
public class RenvedorServerConfig {
    public String serviceWxId = "beian_kefu";
    /**
     * Both prices stay 0 until the server sends them.
     */
    public int certPriceOrdinary;
    public int certPriceUrgent;
    /**
     * 10 is the threshold in use until the server sends its own value.
     */
    public int countAppBasic = 10;

    public String getServiceWxId() {
        return serviceWxId;
    }

    public void setServiceWxId(String serviceWxId) {
        this.serviceWxId = serviceWxId;
    }

    public int getCertPriceOrdinary() {
        return certPriceOrdinary;
    }

    public void setCertPriceOrdinary(int certPriceOrdinary) {
        this.certPriceOrdinary = certPriceOrdinary;
    }

    public int getCertPriceUrgent() {
        return certPriceUrgent;
    }

    public void setCertPriceUrgent(int certPriceUrgent) {
        this.certPriceUrgent = certPriceUrgent;
    }

    public int getCountAppBasic() {
        return countAppBasic;
    }

    public void setCountAppBasic(int countAppBasic) {
        this.countAppBasic = countAppBasic;
    }
}
