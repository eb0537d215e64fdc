/*
 * Builds a two-tab header from a fixed category list and keeps the view model's tabIndex in step
 * with the selected tab. Tabs are added unselected, so the first selection happens on the first
 * onResume, or when a non-empty string arrives on the "event_search_app" bus event; both paths go
 * through selectFirstTab, which first checks that tab fragments and tabs exist. Each change of
 * selection records currentPosition, writes tabIndex and restyles every tab title.
 */
package app.renvedor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.renvedor.home.binding.HomeRenvedorBinding;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.RenvedorCategoryBean;
import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorVM;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;
import love.meaningful.impl.utils.MyLog;

public class HomeRenvedorFragment extends BaseAppMVVMFragment<HomeRenvedorBinding, HomeRenvedorVM> {
    /**
     * Cleared on the first onResume so tab 0 is forced only once, not on every return to the
     * fragment.
     */
    public boolean firstResume = true;
    /**
     * Position of the tab last reported by onTabSelected; stays 0 until a selection happens.
     */
    public int currentPosition;
    @Override
    public int getLayoutId() {
        return 2131427388;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public HomeRenvedorVM createViewModel() {
        return new HomeRenvedorVM();
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // List order sets tab positions: the first bean becomes tab 0, the one selectFirstTab
        // picks.
        List<RenvedorCategoryBean> beanList = new ArrayList<>();
        beanList.add(new RenvedorCategoryBean(0,"查找应用"));
        beanList.add(new RenvedorCategoryBean(1,"所有应用"));
        setupTabs(beanList);
        // The activity is the lifecycle owner, so the observer lives as long as the activity
        // rather than this fragment.
        LiveEventBus.get("event_search_app", String.class).observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String search) {
                // Null or empty strings are ignored; any other value switches back to tab 0.
                if(TextUtils.isEmpty(search)){
                    return;
                }
                selectFirstTab();
            }
        });
    }
    public final void selectFirstTab(){
        // Both counts must be positive before selecting; for example 0 tab fragments and 2 tabs
        // leaves the selection unchanged.
        int sizeFragment = mViewModel.tabFragments.size();
        int sizeTab = 0;
        if(mBinding.tabLayout != null){
            sizeTab = mBinding.tabLayout.getTabCount();
        }
        MyLog.print("CloudGameHome sizeFragment:" + sizeFragment+", sizeTab:"+sizeTab);
        if(sizeFragment > 0 && sizeTab > 0){
            // tabIndex is written directly because selectTab on an already selected tab fires
            // onTabReselected, not onTabSelected, and that callback does nothing.
            mViewModel.tabIndex.set(0);
            mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(0));
        }
    }
    public final void setupTabs(List<RenvedorCategoryBean> list) {
        // The listener captures count, so restyling covers only the tabs added here.
        final int count = list.size();
        final TabLayout tabLayout = mBinding.tabLayout;
        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            // Inflated with no parent, so the custom view gets default layout params; its tv_title
            // child carries the category name.
            View view = LayoutInflater.from(getContext()).inflate(2131427395, null);
            TextView titleTV = view.findViewById(R.id.tv_title);
            titleTV.setText(list.get(i).getName());
            tab.setCustomView(view);
            // Passing false leaves every tab unselected, so none is styled or chosen until
            // selectFirstTab or a tap.
            tabLayout.addTab(tab, false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyLog.print("CloudGameHomeFragment layoutTab [onTabUnselected] tab:"+tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs only when the selection changes; tapping the current tab reaches
                // onTabReselected instead.
                currentPosition = tab.getPosition();
                MyLog.print("CloudGameHomeFragment layoutTab onTabSelected mCurrPosition:"+currentPosition+"; tab:"+tab);
                mViewModel.tabIndex.set(currentPosition);
                resetTabSelectState(currentPosition,count);
            }
        });
    }
    public final void resetTabSelectState(int position ,int count){
        MyLog.d("CloudGameHomeFragment resetTabSelectState() called with: position = [" + position + "]");
        for (int i = 0; i < count; i++) {
            // Each index below count must have a tab, since getTabAt returns null past the end.
            View view = mBinding.tabLayout.getTabAt(i).getCustomView();
            if (view == null) {
                continue;
            }
            if (view instanceof ViewGroup) {
                // The title is read as the first child of the custom view, which must be a
                // TextView, not looked up by tv_title.
                TextView titleTV = (TextView) ((ViewGroup) view).getChildAt(0);
                // Only the color marks the selected tab; both branches set 16 sp.
                if (i == position) {
                    titleTV.setTextColor(ContextCompat.getColor(getContext(), 2131034324));
                    titleTV.setTextSize(16);
                }else {
                    titleTV.setTextColor(ContextCompat.getColor(getContext(), 2131034154));
                    titleTV.setTextSize(16);
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MyLog.print("CloudGameHomeFragment onResume called");
        // Later resumes keep whatever tab the user last chose.
        if(firstResume){
            firstResume = false;
            selectFirstTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
