/*
 * Sets up the main screen's four pages and tab state. onCreate fills a static tag-to-index map and
 * the fragment list in the same order, so each tag's index is that fragment's position, then
 * counts app starts in preferences. The tab listener only stores the chosen index in selectedTab.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.util.ArrayMap;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;

import cn.bridevex.renvedor.zhushou.ui.RenvedorHomeTabLayout;

import app.renvedor.fragment.CopyrightCertFragment;
import app.renvedor.fragment.HomeRenvedorFragment;
import app.renvedor.fragment.MineFragment;
import app.renvedor.fragment.QuestionFragment;
import app.ads2.AppInfoUtil;

import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.utils.PreferenceUtil;

public class HomeViewModel extends BaseAppViewModel {
    /**
     * Static and cleared in each onCreate, so it is shared by every instance and holds the last
     * one's entries; pager_1 to pager_4 map to positions 0 to 3 of fragments.
     */
    public static final ArrayMap<String, Integer> pagerIndexMap = new ArrayMap<>();

    public final ObservableInt selectedTab = new ObservableInt(0);
    public final ObservableBoolean tabVisible = new ObservableBoolean(true);
    public final ObservableInt pageIndex = new ObservableInt(0);
    public final ObservableList<Fragment> fragments = new ObservableArrayList<>();

    public final RenvedorHomeTabLayout.OnTabSelectedListener tabSelectListener = new RenvedorHomeTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(String tag, int index) {
            selectedTab.set(index);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        pagerIndexMap.clear();
        pagerIndexMap.put("pager_1", 0);
        pagerIndexMap.put("pager_2", 1);
        pagerIndexMap.put("pager_3", 2);
        pagerIndexMap.put("pager_4", 3);

        fragments.add(new HomeRenvedorFragment());
        fragments.add(new QuestionFragment());
        fragments.add(new CopyrightCertFragment());
        fragments.add(new MineFragment());

        // The count read here is the value before this start. The update check runs from the third
        // start on: a stored 0 means the first start, 1 the second and 2 the third.
        int timesStartApp = PreferenceUtil.getInt("times_start_app", 0);
        PreferenceUtil.setInt("times_start_app", timesStartApp + 1);

        if (timesStartApp > 1) {
            AppInfoUtil.checkUpdate(getActivity(), 0, 691200000L);
        }
    }
}
