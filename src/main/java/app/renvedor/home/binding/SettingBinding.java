/*
 * Base binding for a layout bound to a SettingViewModel, holding the view model reference and
 * eight of the ten views its subclass passes in. SettingDataBinding gives the icon and four
 * KeyValueLayout items one shared click listener, toggles permissionItem and recommendItem
 * visibility, and sets the icon and pushStatusText from the push flag.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.SettingViewModel;

import love.meaningful.KeyValueLayout;
import love.meaningful.widgets.TopTitleBar;

public abstract class SettingBinding extends ViewDataBinding {
    public SettingViewModel viewModel;
    /**
     * Argument order must match the casts in SettingDataBinding's constructor, which passes
     * bindings slots 4, 10, 6, 7, 1, 5, 2, 8, 3 and 9 in turn.
     */
    public SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , FrameLayout containerLayout
        , KeyValueLayout rateItem, KeyValueLayout icpItem, KeyValueLayout versionItem, KeyValueLayout permissionItem
        , ConstraintLayout recommendItem
        , TopTitleBar titleBar
        , TextView pushStatusText
        , View settingLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.rateItem = rateItem;
        this.icpItem = icpItem;
        this.versionItem = versionItem;
        this.permissionItem = permissionItem;
        this.recommendItem = recommendItem;
        this.pushStatusText = pushStatusText;
    }

    public final ImageView iconView;
    public final FrameLayout containerLayout;
    public final KeyValueLayout rateItem;
    public final KeyValueLayout icpItem;
    public final KeyValueLayout versionItem;
    public final KeyValueLayout permissionItem;
    public final ConstraintLayout recommendItem;
    public final TextView pushStatusText;
}
