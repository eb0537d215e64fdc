package app.renvedor.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.CopyrightCertVM;

/**
 * Only the second and fourth views are stored, as certButton and certText. The other views passed
 * in are not kept.
 */
public abstract class CopyrightCertBinding extends ViewDataBinding {
    public CopyrightCertVM viewModel;
    public CopyrightCertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView certBanner
        , TextView certButton
        , TextView certHint
        , TextView certText
        , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.certButton = certButton;
        this.certText = certText;
    }

    public final TextView certButton;
    public final TextView certText;
}
