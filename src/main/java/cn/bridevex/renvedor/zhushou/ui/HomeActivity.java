/*
 * Home screen that gives BaseAppMVVMActivity its layout id, binding variable id 3 and a new
 * HomeViewModel; initialize adds nothing, so its behaviour lives in the layout and view model.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.vm.HomeViewModel;

import app.renvedor.home.binding.AbstractRenvedorHomeBinding;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class HomeActivity extends BaseAppMVVMActivity<AbstractRenvedorHomeBinding, HomeViewModel> {

    @Override
    public int getLayoutId() {
        return 2131427359;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

    }

    @Override
    public HomeViewModel createViewModel() {
        return new HomeViewModel();
    }
}
