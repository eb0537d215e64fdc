/*
 * Holds the sub-tab index and the two child fragments of this home area: the single-app search
 * page first and the app list page second. onCreate creates both once, in that order, so their
 * list positions are 0 and 1.
 */
package cn.bridevex.renvedor.zhushou.vm;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;

import app.renvedor.fragment.HomeRenvedorAppListFragment;
import app.renvedor.fragment.HomeRenvedorAppOneFragment;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class HomeRenvedorVM extends BaseAppViewModel {
    public final ObservableInt tabIndex = new ObservableInt(0);
    public final ObservableList<Fragment> tabFragments = new ObservableArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        tabFragments.add(new HomeRenvedorAppOneFragment());
        tabFragments.add(new HomeRenvedorAppListFragment());
    }
}
