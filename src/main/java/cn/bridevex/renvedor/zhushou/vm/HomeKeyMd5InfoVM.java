/*
 * Builds a two-page fragment list in onCreate. KeyInfoFragment is always the first page; the
 * second page is KeyAltTabFragment or KeyDefaultTabFragment, depending on AppHelper.isAltMode at
 * creation time. The mode is not checked again later, so a mode change needs the view model to be
 * recreated.
 */
package cn.bridevex.renvedor.zhushou.vm;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;

import app.shared.core.base.fragment.KeyAltTabFragment;
import app.shared.core.base.fragment.KeyDefaultTabFragment;
import app.shared.core.base.fragment.KeyInfoFragment;
import app.shared.core.base.util.AppHelper;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class HomeKeyMd5InfoVM extends BaseAppViewModel {
    public final ObservableInt tabIndex = new ObservableInt(0);

    public final ObservableList<Fragment> fragments = new ObservableArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppHelper.isAltMode()) {
            fragments.add(new KeyInfoFragment());
            fragments.add(new KeyAltTabFragment());
        } else {
            fragments.add(new KeyInfoFragment());
            fragments.add(new KeyDefaultTabFragment());
        }
    }
}
