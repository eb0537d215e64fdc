// Stand-in for the share SDK: no platform SDKs; sharing hands the text to the system share sheet.
package me.shaohui.shareutil.share;

public abstract class ShareListener {
    public abstract void shareSuccess();
}
