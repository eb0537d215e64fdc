/*
 * Base for clickable spans that draws its text in one fixed colour; subclasses such as
 * PolicyTextUtils.UrlSpan supply onClick.
 */
package common.base.ui.text.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable piece of text in one colour, without the link underline.
 */
public abstract class ColorClickSpan extends ClickableSpan {
    public final int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link colour a plain ClickableSpan takes from the paint.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
