/*
 * Gives the base MVVM fragment a layout resource, a binding variable ID and a new MineVM; it adds
 * no setup, so all content comes from the layout binding and view model.
 */
package app.renvedor.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.renvedor.home.binding.MineBaseBinding;

import cn.bridevex.renvedor.zhushou.vm.MineVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;

public class MineFragment extends BaseAppMVVMFragment<MineBaseBinding, MineVM> {
    @Override
    public int getLayoutId() {
        return 2131427391;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public MineVM createViewModel() {
        return new MineVM();
    }

    /**
     * Left empty; no views are changed after binding.
     */
    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
    }
}
