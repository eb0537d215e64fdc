/*
 * Horizontal bar built in code rather than inflated: three text views are added in order, and the
 * title is weighted to take the space left, so the right button sits at the far end. The title
 * comes from the layout attribute or from setLeftTitle, and the right button from setRightText.
 */
package love.meaningful.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's title bar: back arrow and title (attribute titleText) on the left, an optional text
 * button on the right. The arrow closes the page.
 */
public class TopTitleBar extends LinearLayout {
    public final TextView backView;
    public final TextView titleView;
    public final TextView rightView;

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels with the screen density; it is used for all four sides and for
        // the gap after the arrow.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        backView = new TextView(context);
        backView.setText("〈");
        backView.setPadding(0, 0, pad, 0);
        backView.setOnClickListener(v -> {
            // Finishes only when the view's context is the activity itself; with a wrapped context
            // the tap has no effect.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        titleView = new TextView(context);
        titleView.setTextSize(18);
        rightView = new TextView(context);
        rightView.setVisibility(GONE);
        addView(backView);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
        if (attrs != null) {
            // The attribute may be a string resource or a literal. A non-resource value reads as 0
            // here, and the literal text is used instead.
            int titleRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "titleText", 0);
            titleView.setText(titleRes != 0 ? context.getString(titleRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "titleText"));
        }
    }

    public void setLeftTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A null text hides the right button.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(text == null ? GONE : VISIBLE);
    }
}
