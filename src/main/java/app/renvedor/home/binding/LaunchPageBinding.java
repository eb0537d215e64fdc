package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.LaunchPageViewModel;

/**
 * Abstract base holding three bound text views. The last three views passed to the constructor are
 * not stored.
 */
public abstract class LaunchPageBinding extends ViewDataBinding {
    public LaunchPageViewModel viewModel;
    public LaunchPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomTextRightFirst, TextView bottomTextRightSecond
        , TextView mainTextCenter
        , TextView none1, TextView none2, TextView none3) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned by position, not by parameter name.
        this.titleView = bottomTextRightFirst;
        this.firstButton = bottomTextRightSecond;
        this.secondButton = mainTextCenter;
    }

    public final TextView titleView;
    public final TextView firstButton;
    public final TextView secondButton;
}
