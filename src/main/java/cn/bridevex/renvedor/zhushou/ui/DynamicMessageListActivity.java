/*
 * Lists post messages through DynamicMessageListVM, in an unread-only mode when key_type is 1 and
 * a full mode otherwise. When the session user is shown ads, a banner is created in adContainer
 * the first time the view model's item count changes to a non-negative value, and onDestroy
 * releases it.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;

import app.ads2.BannerAd;
import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.databinding.DynamicMessageListBinding;
import cn.bridevex.renvedor.zhushou.vm.DynamicMessageListVM;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class DynamicMessageListActivity extends BaseAppMVVMActivity<DynamicMessageListBinding, DynamicMessageListVM> {

    /**
     * Stays null until the first qualifying count change; the null check in the callback keeps it
     * to a single instance.
     */
    public BannerAd bannerAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_message_list;
    }

    @Override
    public int getVariableId() {
        return 4;
    }


    @Override
    public DynamicMessageListVM createViewModel() {
        // Assigned to the field before returning so the callback below can read itemCount through
        // mViewModel.
        mViewModel = new DynamicMessageListVM();
        // Ad loading is wired only when the user sees ads; otherwise itemCount has no listener
        // here.
        if (AppSession.getUser().isShowAds()) {
            mViewModel.itemCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.itemCount.get() >= 0 && bannerAd == null) {
                        bannerAd = new BannerAd(DynamicMessageListActivity.this, mBinding.adContainer, "YOUR_AD_CODE_ID");
                    }
                }
            });
        }
        return mViewModel;
    }


    @Override
    public void initialize(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int type = intent.getIntExtra("key_type", 0);
        if (type == 1) {
            mBinding.titleBar.setLeftTitle("论坛帖子消息 - 未读");
            mBinding.titleBar.setRightText("所有消息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to all messages restarts this activity with key_type 0 and
                    // finishes the current one, so the unread screen is not left underneath on the
                    // back stack.
                    Intent intent = new Intent(DynamicMessageListActivity.this, DynamicMessageListActivity.class);
                    intent.putExtra("key_type", 0);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            mBinding.titleBar.setLeftTitle("论坛帖子消息");
            mBinding.titleBar.setRightText(null, null);
        }
    }

    @Override
    public void onDestroy() {
        // A banner exists only if ads were on and the count changed, hence the null check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
