/*
 * Holds the tab strip and ViewPager2 of a tabbed home screen with its nullable view model, passing
 * bindingComponent, root and localFieldCount on to ViewDataBinding.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorVM;

import com.google.android.material.tabs.TabLayout;

public abstract class HomeRenvedorBinding extends ViewDataBinding {

    @Nullable
    public HomeRenvedorVM viewModel;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Of the three views passed in, only tabLayout and viewPager are stored as fields.
     */
    public HomeRenvedorBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, TextView titleView, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
