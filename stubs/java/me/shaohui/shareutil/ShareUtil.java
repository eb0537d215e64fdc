// Stand-in for the share SDK: no platform SDKs; sharing hands the text to the system share sheet.
package me.shaohui.shareutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.shaohui.shareutil.bean.ShareBean;
import me.shaohui.shareutil.share.ShareListener;

public final class ShareUtil {
    private ShareUtil() {
    }

    /** Nothing to set up: there are no platform SDKs. */
    public static void init(ShareConfig shareConfig) {
    }

    /** platform is ignored: every platform goes through the system share sheet. */
    public static void shareMedia(Context context, int platform, ShareBean bean, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT,
                bean.getTitle() + " " + bean.getSummary() + " " + bean.getTargetUrl());
        Intent chooser = Intent.createChooser(send, bean.getTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        if (listener != null) {
            // Success is reported as soon as the share sheet opens, whether or not anything is
            // sent; the share library waits for the platform's own result.
            listener.shareSuccess();
        }
    }
}
