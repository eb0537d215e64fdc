// Stand-in for the share SDK: no platform SDKs; sharing hands the text to the system share sheet.
package me.shaohui.shareutil;

public class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();

    private String wxId;
    private String wxSecret;
    private String qqId;
    private String weiboId;

    public static ShareConfig instance() {
        return INSTANCE;
    }

    public ShareConfig wxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public ShareConfig wxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }

    public ShareConfig qqId(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public ShareConfig weiboId(String weiboId) {
        this.weiboId = weiboId;
        return this;
    }

    public String getWxId() {
        return wxId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWeiboId() {
        return weiboId;
    }
}
