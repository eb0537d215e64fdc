/*
 * Settings screen on BaseAppMVVMActivity with a new SettingViewModel. When the current user's
 * isShowAds is true, initialize creates a BannerAd in the binding's containerLayout. onDestroy
 * destroys that banner before the base teardown runs.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.vm.SettingViewModel;

import app.renvedor.home.binding.SettingBinding;

import app.ads2.BannerAd;

import app.session.AppSession;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class SettingActivity extends BaseAppMVVMActivity<SettingBinding, SettingViewModel> {

    @Override
    public int getLayoutId() {
        return 2131427362;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        initAds();
    }

    public BannerAd bannerAd;

    /**
     * 初始化横幅广告
     */
    public final void initAds() {
        // When ads are off, bannerAd stays null, which onDestroy checks before calling destroy.
        if (!AppSession.getUser().isShowAds()) {
            return;
        }
        bannerAd = new BannerAd(this, mBinding.containerLayout, "111111");
    }

    @Override
    public SettingViewModel createViewModel() {
        return new SettingViewModel();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            // Destroyed before super.onDestroy, while the activity and its container are still in
            // place.
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
