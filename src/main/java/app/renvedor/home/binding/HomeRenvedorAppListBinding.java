package app.renvedor.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppListVM;

/**
 * Abstract binding holding one text view, taken from the permissionHintText argument, and a public
 * view model field.
 */
public abstract class HomeRenvedorAppListBinding extends ViewDataBinding {
    public HomeRenvedorAppListVM viewModel;
    public HomeRenvedorAppListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView permissionHintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.permissionHintText = permissionHintText;
    }

    public final TextView permissionHintText;
}
