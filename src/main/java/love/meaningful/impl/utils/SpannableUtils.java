/*
 * Fluent builder for styled text. append records where the new piece starts, and every style call
 * spans from that start to the current end, so a style must follow the append it belongs to.
 * create hands back the builder itself, not a copy.
 */
package love.meaningful.impl.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 */
public class SpannableUtils {
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public int start;

    public SpannableUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpannableUtils span(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later. For example,
        // append("Hi ").append("you").setBold() bolds positions 3 to 6, which is only "you".
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpannableUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpannableUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpannableUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpannableUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
