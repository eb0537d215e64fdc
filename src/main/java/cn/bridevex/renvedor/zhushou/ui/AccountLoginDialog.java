/*
 * Shows a username and password login form in a dialog that cannot be cancelled, with an agreement
 * checkbox that must be ticked before any login is tried. A tap on the login button checks the
 * trimmed inputs in a fixed order. It then posts them with the current session user's tag. On a
 * good reply it copies the returned account fields into the session user and then notifies the
 * caller's ResultCallback. The binding is built in onCreate, so click handling and reqEditFocus
 * depend on show() having created the dialog first.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.User;
import cn.bridevex.renvedor.zhushou.databinding.AccountLoginBinding;
import cn.bridevex.renvedor.zhushou.helper.PolicyTextUtils;

import common.base.ui.listener.ResultCallback;

import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.UiUtils;

/**
 * Login dialog. It only closes itself on the close icon or a successful reply. On success it
 * stores the returned user fields in AppSession before reporting ("login", true) to the callback.
 */
public class AccountLoginDialog extends Dialog implements View.OnClickListener {

    public int dialogType;
    /**
     * Receives ("login", true) after a successful login; it may be null, and then the success only
     * shows up in AppSession.
     */
    public ResultCallback clickListener;

    public AccountLoginBinding mBinding;

    /**
     * Consent state starts unticked for each new dialog, so login is refused until the check icon
     * has been tapped once; each tap flips it and swaps the icon image.
     */
    public boolean isChecked = false;

    public AccountLoginDialog(Activity context) {
        this(context, 2131755251);
    }

    public AccountLoginDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_check) {
            isChecked = !isChecked;
            if (isChecked) {
                mBinding.ivCheck.setImageResource(2131165308);
            } else {
                mBinding.ivCheck.setImageResource(2131165309);
            }
        } else if (id == R.id.tv_login) {
            // Checks run in this order and stop at the first failure, each with its own toast:
            // consent, empty username, empty password, username shorter than 3, password shorter
            // than 6. Lengths are measured after trimming, so "  ab  " counts as 2 and is
            // rejected.
            if (!isChecked) {
                UiUtils.showToast("请同意用户协议与隐私政策");
                return;
            }
            String nickName = mBinding.etUserName.getText().toString().trim();
            String pwd = mBinding.etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                UiUtils.showToast("用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                UiUtils.showToast("密码不能为空");
                return;
            }
            if (nickName.length() < 3) {
                UiUtils.showToast("用户名不能少于三位");
                return;
            }

            if (pwd.length() < 6) {
                UiUtils.showToast("密码不能少于6位");
                return;
            }
            // The request carries the session user's tag plus the entered name and password, so
            // AppSession.getUser() has to be non-null here or this line throws.
            ArrayMap<String, String> paramsMap = new ArrayMap<>();
            paramsMap.put("userTag", AppSession.getUser().getUserTag());
            paramsMap.put("wxNickName", nickName);
            paramsMap.put("password", pwd);
            EasyHttp.doPostDES("app_account_login.php", paramsMap, new GenericsCallback<User>() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    UiUtils.showToast("网络繁忙，稍后重试");
                }

                @Override
                public void onResponse(BaseResponse<User> response) {
                    // A missing reply, a nonzero code and empty data all count as failure; the
                    // dialog stays open so the user can try again.
                    if (response == null || response.getCode() != 0 || response.getData() == null) {
                        UiUtils.showToast("网络繁忙，稍后重试");
                        return;
                    }
                    // Only these five fields are written on the session user; this code leaves
                    // every other field of it as it was.
                    dismiss();
                    User info = response.getData();
                    AppSession.getUser().setWxMillis(info.getWxMillis());
                    AppSession.getUser().setWxOpenId(info.getWxOpenId());
                    AppSession.getUser().setWxNickName(info.getWxNickName());
                    AppSession.getUser().setWxPortraitUrl(info.getWxPortraitUrl());
                    AppSession.getUser().setUserId(info.getUserId());
                    // AppSession already holds the new user fields here, so the listener can read
                    // them.
                    if (clickListener != null) {
                        clickListener.onResult("login", true);
                    }

                }
            });

        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Done after super.show() so the created window is widened to the full screen width while
        // its height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //这几句是设置对话框的大小
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2131427386, null, false);
        setContentView(mBinding.getRoot());
        mBinding.tvLogin.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        // The back key and taps outside the dialog are disabled here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mBinding.ivCheck.setOnClickListener(this);

        // LinkMovementMethod lets clickable spans in the policy text receive taps, and the
        // transparent highlight colour suppresses the tinted background on tap.
        mBinding.tvAgreement.setText(PolicyTextUtils.getPolicyText(getContext()));
        mBinding.tvAgreement.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvAgreement.setOnClickListener(this);
    }

    /**
     * Works only after the dialog has been created, since mBinding is null before onCreate.
     */
    public void reqEditFocus() {
        mBinding.etUserName.requestFocus();
    }

    public AccountLoginDialog setClickListener(ResultCallback clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
