/*
 * Shows a two-button message dialog built from a shared layout and configured through chained
 * setters that return the dialog. Views are looked up in onCreate, which Dialog runs on the first
 * show() or create(). setValue and the other setters that touch views therefore need that to have
 * happened first. Taps go through onClick, which may dismiss the dialog and then reports the left
 * button as onCancel and the right as onConfirm to the DialogClickListener.
 */
package love.meaningful.impl.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.base.ui.dialog.DialogClickListener;

import love.meaningful.impl.R;
import love.meaningful.impl.utils.SpannableUtils;

public class MyDialog extends Dialog implements View.OnClickListener {


    /**
     * The left button dismisses by default, and setLeftNoDismiss turns this off.
     */
    public boolean isLeftDismiss = true;
    public TextView tvTitle, tvMessage, tvBtnLeft, tvBtnRight;
    public View lineSplitV;
    public View vLine;
    public View vBgTopDialog;
    public DialogClickListener clickListener;
    /**
     * This stays false until a setValue call sets it; the four-argument setValue sets it to true.
     */
    public boolean isRightDismiss;


    public MyDialog(Activity context) {
        this(context, R.style.CustomDialog);
    }

    public MyDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvBtnLeft = findViewById(R.id.tvBtnLeft);
        lineSplitV = findViewById(R.id.lineSplitV);
        tvBtnRight = findViewById(R.id.tvBtnRight);
        vLine = findViewById(R.id.vLine);

    }

    /**
     * The defaults are: not cancelable, the right button dismisses, and the message is not
     * centered.
     */
    public MyDialog setValue(CharSequence title, CharSequence message, String btnLeft,
                             String btnRight) {
        return setValue(title, message, btnLeft, btnRight, false, true);
    }

    public MyDialog setValue(CharSequence title, CharSequence message, String btnLeft,
                             String btnRight, boolean isOutTouch, boolean isRightDismiss) {
        return setValue(title, message, btnLeft, btnRight, isOutTouch, isRightDismiss,
                false);
    }

    /**
     * 设置相关内容
     */
    public MyDialog setValue(CharSequence title, CharSequence message, String btnLeft,
                             String btnRight, boolean isOutTouch, boolean isRightDismiss,
                             boolean isCenter) {
        // An empty or null title hides the title view rather than leaving blank space.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // This only ever turns centering on. Passing false leaves whatever gravity the view
        // already has.
        if (isCenter) {
            tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        tvMessage.setText(message);

        // With no left label, the left button and both divider views are hidden so the right
        // button stands alone. The right button is always shown.
        if (TextUtils.isEmpty(btnLeft)) {
            tvBtnLeft.setVisibility(View.GONE);
            lineSplitV.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            tvBtnLeft.setText(btnLeft);
            tvBtnLeft.setOnClickListener(this);
        }

        tvBtnRight.setText(btnRight);
        tvBtnRight.setOnClickListener(this);
        // isOutTouch controls both the back key and taps outside the dialog.
        setCancelable(isOutTouch);
        setCanceledOnTouchOutside(isOutTouch);
        this.isRightDismiss = isRightDismiss;
        return this;
    }

    public MyDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tvBtnLeft) {
            if (isLeftDismiss) {
                // The dialog is dismissed before the listener runs. The left button calls
                // onCancel() and the right button calls onConfirm().
                dismiss();
            }
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if (id == R.id.tvBtnRight) {
            if (isRightDismiss) {
                dismiss();
            }
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    /**
     * 隐藏顶部背景
     */
    public MyDialog hideBackground() {
        // The view is looked up on first use, which needs the content view to be set already.
        if (vBgTopDialog == null) {
            vBgTopDialog = findViewById(R.id.vBgTopDialog);
        }
        vBgTopDialog.setVisibility(View.GONE);
        return this;
    }

    public void rightBtnPerformClick() {
        // Goes through onClick like a real tap, so it may dismiss and calls onConfirm().
        tvBtnRight.performClick();
    }

    public MyDialog setLeftNoDismiss() {
        isLeftDismiss = false;
        return this;
    }

    public MyDialog setCountDown(CharSequence right, int seconds) {
        SpannableUtils su = new SpannableUtils();
        // This only sets the label once, e.g. seconds=5 gives "(5秒后) " followed by right. Updating the
        // count means calling again each second.
        su.append("(" + seconds + "秒后) ")
                .setForegroundColor(ContextCompat.getColor(getContext(),
                        R.color.white_gray)).setFontSize(12, true);
        su.append(right);
        tvBtnRight.setText(su.create());

        return this;
    }

    /**
     * LinkMovementMethod lets clickable spans in the message respond to taps. The transparent
     * highlight hides the press color.
     */
    public MyDialog setSpanClickable() {
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setHighlightColor(ContextCompat.getColor(getContext(), android.R
                .color.transparent));
        return this;
    }

    /**
     * This caps the message height and lets the text scroll inside the dialog, with the scrollbar
     * kept visible.
     */
    public MyDialog setContentMaxLines(int contentLine) {
        tvMessage.setMaxLines(contentLine);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvMessage.setScrollbarFadingEnabled(false);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), so each show makes the dialog match
        // the parent width and fit its content height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
