/*
 * Screen bound to BuyGoodsViewModel that tracks whether the soft keyboard is open and lets the
 * back key close the keyboard before leaving. A global layout listener keeps the view model's
 * isKeyboardShown flag in step with the visible window height, and onBackPressed reads that same
 * flag.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.databinding.BuyGoodsBinding;
import cn.bridevex.renvedor.zhushou.vm.BuyGoodsViewModel;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.UiUtils;

public class BuyGoodsActivity extends BaseAppMVVMActivity<BuyGoodsBinding, BuyGoodsViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_goods;
    }

    @Override
    public BuyGoodsViewModel createViewModel() {
        return new BuyGoodsViewModel();
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Replaces all paint flags with the underline flag, then turns anti-aliasing back on,
        // because that replacement cleared it.
        mBinding.tvUnderline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBinding.tvUnderline.getPaint().setAntiAlias(true);

        // LinkMovementMethod lets clickable spans in both texts take taps; the transparent
        // highlight removes the tap background.
        mBinding.tvAgreement.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.tvNotice.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mBinding.tvNotice.setMovementMethod(LinkMovementMethod.getInstance());

        // Captured once, so every later layout pass compares against the height read at startup.
        final int screenHeight = UiUtils.getScreenHeight();//获取屏幕原始高度
        mBinding.layoutContent.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                BuyGoodsActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Example: a screen height of 2400 and a visible bottom of 1500 give 900, well
                // above the 80dp threshold, so the flag is set; with the keyboard closed the gap
                // is close to zero.
                int heightDifference = screenHeight - (r.bottom);
                MyLog.print("softKeyboard heightDifference:" + heightDifference);
                // a large gap below the visible frame means the soft keyboard is shown
                if (heightDifference > UiUtils.dp2px(80)) {
                    mViewModel.isKeyboardShown.set(true);
                } else {
                    mViewModel.isKeyboardShown.set(false);
                }
            }
        });

        // Putting the literal first keeps a null channel from throwing and sends it to the else
        // title.
        if ("huawei".equals(AppSession.channel)) {
            mBinding.titleBar.setLeftTitle("办理网络文化经营许可证");
        } else {
            mBinding.titleBar.setLeftTitle("办理电子软著");
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the keyboard and clears the flag; the next one leaves
        // the screen.
        if (mViewModel != null && mViewModel.isKeyboardShown.get()) {
            CommonUtil.hideSoftKeybord(this);
            mViewModel.isKeyboardShown.set(false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
