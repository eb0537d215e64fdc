package app.renvedor.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.renvedor.home.binding.CopyrightCertBinding;

import cn.bridevex.renvedor.zhushou.vm.CopyrightCertVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;

public class CopyrightCertFragment extends BaseAppMVVMFragment<CopyrightCertBinding, CopyrightCertVM> {
    @Override
    public int getLayoutId() {
        return 2131427387;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // A transparent highlight keeps a tapped link from flashing a colored box.
        mBinding.certText.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Clickable spans in the text only receive taps once LinkMovementMethod is set.
        mBinding.certText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public CopyrightCertVM createViewModel() {
        return new CopyrightCertVM();
    }
}
