package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.bridevex.renvedor.zhushou.R;

import cn.bridevex.renvedor.zhushou.vm.LaunchPageViewModel;

import app.renvedor.home.binding.LaunchPageBinding;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

/**
 * Opened by the splash when the user has not agreed; binds a new LaunchPageViewModel and shows
 * its message.
 */
public class LaunchPageActivity extends BaseAppMVVMActivity<LaunchPageBinding, LaunchPageViewModel> {
    @Override
    public int getLayoutId() {
        return 2131427360;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public LaunchPageViewModel createViewModel() {
        return new LaunchPageViewModel();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_launch_message)).setText(mViewModel.message.get());
    }
}
