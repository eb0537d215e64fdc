// Stand-in for the share SDK: no platform SDKs; sharing hands the text to the system share sheet.
package me.shaohui.shareutil.bean;

public class ShareBean {
    private final String targetUrl;
    private final String title;
    private final String summary;

    /** imageUrl is not kept: the system share sheet gets the text alone. */
    public ShareBean(String targetUrl, String title, String summary, String imageUrl) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
