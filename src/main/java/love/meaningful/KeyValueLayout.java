/*
 * Horizontal row built in code. The key text takes all spare width, which pushes the value to the
 * right end. keyText comes from the XML as a string resource or, failing that, as literal text.
 * setValue changes only the value view.
 */
package love.meaningful;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the key (attribute keyText) on the left, a value on the right.
 */
public class KeyValueLayout extends LinearLayout {
    public final TextView keyView;
    public final TextView valueView;

    public KeyValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, for example 32 px on every side at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        keyView = new TextView(context);
        valueView = new TextView(context);
        // Width 0 with weight 1 makes the key fill the width the value leaves.
        addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView);
        if (attrs != null) {
            // 0 means keyText is literal text or absent; when absent the key is given null text.
            int keyRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "keyText", 0);
            keyView.setText(keyRes != 0 ? context.getString(keyRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "keyText"));
        }
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
