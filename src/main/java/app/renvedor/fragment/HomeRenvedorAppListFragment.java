/*
 * Gives the base MVVM fragment a layout resource, a binding variable ID and a new
 * HomeRenvedorAppListVM, and adds no setup of its own, so what the screen shows comes from the
 * layout binding and the view model.
 */
package app.renvedor.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.renvedor.home.binding.HomeRenvedorAppListBinding;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppListVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;

//应用列表
public class HomeRenvedorAppListFragment extends BaseAppMVVMFragment<HomeRenvedorAppListBinding, HomeRenvedorAppListVM> {
    @Override
    public int getLayoutId() {
        return 2131427389;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public HomeRenvedorAppListVM createViewModel() {
        return new HomeRenvedorAppListVM();
    }

    /**
     * Nothing is done here; any setup must come from the binding or the view model.
     */
    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
    }

}
