package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.vm.RenvedorAboutVM;

import app.renvedor.home.binding.AbstractRenvedorAboutBinding;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

/**
 * About screen: pairs its binding with a new RenvedorAboutVM; initialize adds nothing, so behaviour
 * comes from layout and view model.
 */
public class RenvedorAboutActivity extends BaseAppMVVMActivity<AbstractRenvedorAboutBinding, RenvedorAboutVM> {

    @Override
    public int getLayoutId() {
        return 2131427357;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

    }

    @Override
    public RenvedorAboutVM createViewModel() {
        return new RenvedorAboutVM();
    }
}
