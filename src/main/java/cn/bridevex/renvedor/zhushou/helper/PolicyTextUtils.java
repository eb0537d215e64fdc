/*
 * Builds a spannable sentence: a prefix, then two bracketed names joined by a conjunction. Each
 * name carries a UrlSpan that opens its own URL in whatever app handles ACTION_VIEW. The short
 * overload takes both URLs from AppInfoUtil.getPolicyUrls. setPolicyText also installs
 * LinkMovementMethod, without which the spans are drawn but taps on them do nothing.
 */
package cn.bridevex.renvedor.zhushou.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads2.AppInfoUtil;
import common.base.ui.text.span.ColorClickSpan;
import love.meaningful.impl.utils.SpannableUtils;

/**
 * The "user agreement / privacy policy" text whose two names open their pages.
 */
public class PolicyTextUtils {

    public static CharSequence getPolicyText(Context context) {
        // Index 0 is the terms URL and index 1 the privacy URL; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        String[] urls = AppInfoUtil.getPolicyUrls();
        return getPolicyText(context, null, urls[0], urls[1]);
    }

    /**
     * @param prefix text before the links; null gives the default sentence
     */
    public static CharSequence getPolicyText(Context context, CharSequence prefix, String termsUrl, String privacyUrl) {
        // One colour is read once and shared by both spans, so the two names always match.
        int color = ContextCompat.getColor(context, 2131034178);
        SpannableUtils text = new SpannableUtils();
        text.append(prefix == null ? "请您阅读并同意" : prefix);
        text.append("《用户协议》").setClickSpan(new UrlSpan(color, termsUrl));
        text.append("和");
        text.append("《隐私政策》").setClickSpan(new UrlSpan(color, privacyUrl));
        return text.create();
    }

    /**
     * Binding form: puts the text on the view and makes its links tappable.
     */
    public static void setPolicyText(TextView view, CharSequence prefix, String termsUrl, String privacyUrl) {
        view.setText(getPolicyText(view.getContext(), prefix, termsUrl, privacyUrl));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static class UrlSpan extends ColorClickSpan {
        public final String url;

        public UrlSpan(int color, String url) {
            super(color);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the widget's context may not be an activity, and starting
            // an activity from a non-activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            widget.getContext().startActivity(intent);
        }
    }
}
