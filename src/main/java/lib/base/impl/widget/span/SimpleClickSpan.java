package lib.base.impl.widget.span;

import android.text.style.ClickableSpan;

/**
 * A clickable piece of text drawn like a link.
 */
public abstract class SimpleClickSpan extends ClickableSpan {
}
