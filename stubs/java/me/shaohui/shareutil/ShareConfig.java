// Stand-in for the share SDK: no platform SDKs; sharing hands the text to the system share sheet.
package me.shaohui.shareutil;

public class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();

    private String wxId;

    public static ShareConfig instance() {
        return INSTANCE;
    }

    public ShareConfig wxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    /** The secret is for the platform SDK, which this stand-in has not: it is not kept. */
    public ShareConfig wxSecret(String wxSecret) {
        return this;
    }

    public String getWxId() {
        return wxId;
    }
}
