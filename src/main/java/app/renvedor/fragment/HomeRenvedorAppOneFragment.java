/*
 * Gives the base MVVM fragment a layout resource, a binding variable ID and a new
 * HomeRenvedorAppOneVM, with no setup of its own, so the layout binding and view model decide
 * everything shown.
 */
package app.renvedor.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.renvedor.home.binding.HomeAppOneBinding;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppOneVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;

//应用备案
public class HomeRenvedorAppOneFragment extends BaseAppMVVMFragment<HomeAppOneBinding, HomeRenvedorAppOneVM> {
    @Override
    public int getLayoutId() {
        return 2131427390;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public HomeRenvedorAppOneVM createViewModel() {
        return new HomeRenvedorAppOneVM();
    }

    /**
     * Empty, so no views are touched after binding.
     */
    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
    }
}
