/*
 * A reusable text entry dialog that cannot be cancelled. The caller shows it, fills it through
 * setValue and setEditLines, and receives the trimmed text with a changed flag through
 * ResultCallback. mLastValue holds the starting text so that a submit can report whether the user
 * changed it. The dialog does not dismiss itself on submit; apart from the close icon, closing is
 * left to the callback.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.databinding.EditDialogBinding;

import common.base.ui.listener.ResultCallback;

public class EditDialog extends Dialog implements View.OnClickListener {

    public int dialogType;
    public ResultCallback clickListener;

    public EditDialogBinding mBinding;
    /**
     * Starting text from setValue, stored as "" when null; before setValue it is null and is
     * compared as empty.
     */
    public CharSequence mLastValue;

    public EditDialog(Activity context) {
        this(context, 2131755251);
    }


    public EditDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == 2131231447) {
            if (clickListener != null) {
                String input = mBinding.etContent.getText().toString().trim();
                clickListener.onResult(input, !input.equals(mLastValue == null ? "" : mLastValue));
            }
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //这几句是设置对话框的大小
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder methods below touch mBinding, so they work only after onCreate, which Dialog
        // runs on the first show().
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_edit, null, false);
        setContentView(mBinding.getRoot());
        mBinding.tvConfirm.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void reqEditFocus() {
        mBinding.etContent.requestFocus();
    }

    public EditDialog setClickListener(ResultCallback clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public EditDialog setEditLines(int lines) {
        mBinding.etContent.setLines(lines);
        return this;
    }

    public EditDialog setValue(CharSequence hint, String content, final int maxLength) {
        mBinding.etContent.setHint(hint);
        // Null content becomes ""; non-empty content is placed in the field with the cursor at its
        // end.
        mLastValue = content == null ? "" : content;
        if (!TextUtils.isEmpty(mLastValue)) {
            mBinding.etContent.setText(mLastValue);
            mBinding.etContent.setSelection(mLastValue.length());
        }

        // A maxLength of zero or less means no limit: no filter is set and the counter is hidden.
        if (maxLength <= 0) {
            mBinding.tvCount.setVisibility(View.GONE);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            mBinding.etContent.setFilters(filters);
            mBinding.tvCount.setVisibility(View.VISIBLE);
            // The counter is filled in here because the watcher added next only fires on later
            // edits; content "hello" with maxLength 20 shows 5/20.
            mBinding.tvCount.setText(mLastValue.length() + "/" + maxLength);
            mBinding.etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the length of the whole current text, so deletions and pastes update
                    // the count too.
                    mBinding.tvCount.setText(s.length() + "/" + maxLength);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        return this;
    }
}
