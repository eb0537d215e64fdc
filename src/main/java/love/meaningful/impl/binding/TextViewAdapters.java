/*
 * Static helpers that give a TextView its text and a tap action: one shows the filing number and
 * opens the filing site in a browser, and the other copies a fixed text to the clipboard and
 * confirms with a toast.
 */
package love.meaningful.impl.binding;

import android.widget.TextView;

import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.UiUtils;

/**
 * TextView binding adapters of the framework.
 */
public class TextViewAdapters {

    /**
     * Shows the filing number; a tap opens the national filing site.
     */
    public static void setIcpText(TextView view, String icp) {
        view.setText(icp);
        // The activity is looked up through ViewPagerBindings.activityOf from the tapped view's
        // context, at tap time rather than when the text is bound.
        view.setOnClickListener(v -> CommonUtil.openExternalRenvedorGov(lib.binding.adapter.ViewPagerBindings.activityOf(v.getContext())));
    }

    /**
     * A tap copies the given text and shows the toast.
     */
    public static void setCopyOnClick(TextView view, String text, String toast) {
        view.setOnClickListener(v -> {
            CommonUtil.copy(v.getContext(), text);
            UiUtils.showToast(toast);
        });
    }
}
