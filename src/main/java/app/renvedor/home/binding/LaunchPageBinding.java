/*
 * Base binding for a layout bound to a LaunchPageViewModel; of the six text views its subclass
 * passes in it keeps three: policyText, which LaunchPageDataBinding fills from the title and
 * subtitle, and the two buttons that share one click listener.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.LaunchPageViewModel;

public abstract class LaunchPageBinding extends ViewDataBinding {
    public LaunchPageViewModel viewModel;
    public LaunchPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView policyText, TextView disagreeButton
        , TextView agreeButton
        , TextView launchHint, TextView launchMessage, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.policyText = policyText;
        this.disagreeButton = disagreeButton;
        this.agreeButton = agreeButton;
    }

    public final TextView policyText;
    public final TextView disagreeButton;
    public final TextView agreeButton;
}
