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

/**
 * Abstract base exposing eight of the layout's views. The TopTitleBar and the trailing View passed
 * in are not stored.
 */
public abstract class SettingBinding extends ViewDataBinding {
    public SettingViewModel viewModel;
    public SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mainImageCenter
        , FrameLayout workLayoutFrameCenter
        , KeyValueLayout layLeftRight1, KeyValueLayout layLeftRight2, KeyValueLayout layLeftRight3, KeyValueLayout layLeftRight4
        , ConstraintLayout layoutFrame
        , TopTitleBar titleView
        , TextView bodyTextCenter
        , View none) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = mainImageCenter;
        this.containerLayout = workLayoutFrameCenter;
        // Fields are assigned by position. The parameter names do not describe the views they end
        // up in.
        this.aboutItem = layLeftRight1;
        this.icpItem = layLeftRight2;
        this.versionItem = layLeftRight3;
        this.pushItem = layLeftRight4;
        this.recommendItem = layoutFrame;
        this.pushStatusText = bodyTextCenter;
    }

    public final ImageView iconView;
    public final FrameLayout containerLayout;
    public final KeyValueLayout aboutItem;
    public final KeyValueLayout icpItem;
    public final KeyValueLayout versionItem;
    public final KeyValueLayout pushItem;
    public final ConstraintLayout recommendItem;
    public final TextView pushStatusText;
}
