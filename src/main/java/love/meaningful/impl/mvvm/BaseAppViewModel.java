package love.meaningful.impl.mvvm;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import love.meaningful.impl.utils.UiUtils;

/**
 * View model of one screen or tab, made by its BaseAppMVVMActivity or BaseAppMVVMFragment, which
 * sets the activity and lifecycle owner, forwards the lifecycle calls and shows the loading dialog
 * while loadingEvent has posted a text that dismissLoadingEvent has not closed.
 */
public class BaseAppViewModel {
    public FragmentActivity mActivity;
    public LifecycleOwner mLifecycleOwner;
    public final MutableLiveData<String> loadingEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> dismissLoadingEvent = new MutableLiveData<>();

    public void attach(FragmentActivity activity, LifecycleOwner owner) {
        mActivity = activity;
        mLifecycleOwner = owner;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showLoadingUI(String msg) {
        loadingEvent.postValue(msg == null ? "" : msg);
    }

    public void dismissLoadingUI() {
        dismissLoadingEvent.postValue(null);
    }

    public void showNetError() {
        UiUtils.showToast("网络繁忙，稍后重试");
    }
}
