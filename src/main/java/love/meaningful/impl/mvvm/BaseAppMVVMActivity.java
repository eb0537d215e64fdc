/*
 * Base for activities built on a data-binding layout and a BaseAppViewModel. onCreate inflates the
 * layout, makes and attaches the view model, binds it, then hands over to the subclass's
 * initialize. Later lifecycle calls are passed on to the view model; on the way down the view
 * model hears them before super runs.
 */
package love.meaningful.impl.mvvm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * An activity whose layout is a data binding with its view model set as variable getVariableId().
 * Order: content view, view model (attached, onCreate), variable, then initialize.
 */
public abstract class BaseAppMVVMActivity<B extends ViewDataBinding, VM extends BaseAppViewModel> extends AppCompatActivity {
    public B mBinding;
    public VM mViewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract VM createViewModel();

    public abstract void initialize(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // The owner is set before any variable so that LiveData fields of the view model are
        // observed and update the views while the activity is started.
        mBinding.setLifecycleOwner(this);
        mViewModel = createViewModel();
        mViewModel.attach(this, this);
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
    public void onDestroy() {
        mViewModel.onDestroy();
        super.onDestroy();
    }
}
