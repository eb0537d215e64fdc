/*
 * Base for fragments built the same way as BaseAppMVVMActivity, but tied to the fragment's view
 * rather than the fragment. The layout is inflated in onCreateView. Each time the view is created,
 * onViewCreated makes, attaches and binds a fresh view model, and onDestroyView ends it.
 */
package love.meaningful.impl.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * The fragment form of BaseAppMVVMActivity; the view model lives as long as the fragment's view.
 */
public abstract class BaseAppMVVMFragment<B extends ViewDataBinding, VM extends BaseAppViewModel> extends Fragment {
    public B mBinding;
    public VM mViewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract VM createViewModel();

    public abstract void initialize(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewModel = createViewModel();
        // The view lifecycle owner makes the view model's loading observers stop when the view is
        // torn down, even while the fragment instance stays in the back stack.
        mViewModel.attach(requireActivity(), getViewLifecycleOwner());
        mViewModel.onCreate();
        mBinding.setVariable(getVariableId(), mViewModel);
        initialize(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    public void onPause() {
        mViewModel.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mViewModel.onDestroy();
        super.onDestroyView();
    }
}
