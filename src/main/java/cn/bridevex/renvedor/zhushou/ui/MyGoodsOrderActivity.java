/*
 * Shows the user's goods orders through MyGoodsOrderVM and, for users who see ads, a banner while
 * the list is empty. Each change to itemCount either creates the banner when the count is zero or
 * hides it for any other count; onDestroy destroys it.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;

import androidx.databinding.Observable;

import app.ads2.BannerAd;
import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.databinding.MyGoodsOrderBinding;
import cn.bridevex.renvedor.zhushou.vm.MyGoodsOrderVM;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class MyGoodsOrderActivity extends BaseAppMVVMActivity<MyGoodsOrderBinding, MyGoodsOrderVM> {

    public BannerAd bannerAd;

    @Override
    public int getLayoutId() {
        return 2131427365;
    }

    @Override
    public int getVariableId() {
        return 4;
    }


    @Override
    public MyGoodsOrderVM createViewModel() {
        mViewModel = new MyGoodsOrderVM();
        if (AppSession.getUser().isShowAds()) {
            mViewModel.itemCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Only an exact zero creates the banner; once created, the instance is kept,
                    // so a later zero does not build another.
                    if (mViewModel.itemCount.get() == 0) {
                        if (bannerAd == null) {
                            bannerAd = new BannerAd(MyGoodsOrderActivity.this, mBinding.adContainer, "YOUR_AD_CODE_ID");
                        }
                    } else {
                        if (bannerAd != null) {
                            bannerAd.hide();
                        }
                    }
                }
            });
        }
        return mViewModel;
    }


    @Override
    public void initialize(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            // Cleared after destroy so that the hide branch skips the released instance.
            bannerAd = null;
        }
        super.onDestroy();
    }
}
