/*
 * Holds a screen's activity and lifecycle owner, and turns loading requests, which may come from
 * any thread, into a progress dialog on the main thread. The lifecycle hooks are empty so
 * subclasses can override them.
 */
package love.meaningful.impl.mvvm;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import love.meaningful.impl.utils.UiUtils;

/**
 * View model of one screen or tab, made by its BaseAppMVVMActivity or BaseAppMVVMFragment, which
 * attaches it to the activity and lifecycle owner and forwards the lifecycle calls; the loading
 * dialog shows while loadingEvent has posted a text that dismissLoadingEvent has not closed.
 */
public class BaseAppViewModel {
    public FragmentActivity mActivity;
    public LifecycleOwner mLifecycleOwner;
    public final MutableLiveData<String> loadingEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> dismissLoadingEvent = new MutableLiveData<>();

    /**
     * Sets the screen and lifecycle owner, and shows the loading events as one progress dialog on
     * the activity while the owner lives.
     */
    public void attach(FragmentActivity activity, LifecycleOwner owner) {
        mActivity = activity;
        mLifecycleOwner = owner;
        // A one-element array gives both observers a shared, changeable slot for the dialog. The
        // dialog is made on the first loading text and reused afterwards, so repeated loading
        // texts update one dialog.
        final ProgressDialog[] dialog = new ProgressDialog[1];
        loadingEvent.observe(owner, msg -> {
            if (dialog[0] == null) {
                dialog[0] = new ProgressDialog(activity);
            }
            dialog[0].setMessage(msg);
            dialog[0].show();
        });
        dismissLoadingEvent.observe(owner, o -> {
            // A dismiss that arrives before any loading text finds no dialog and does nothing.
            if (dialog[0] != null) {
                dialog[0].dismiss();
            }
        });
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
        // postValue works off the main thread; when several posts come quickly, only the last one
        // reaches the observer. A null text becomes an empty message.
        loadingEvent.postValue(msg == null ? "" : msg);
    }

    public void dismissLoadingUI() {
        dismissLoadingEvent.postValue(null);
    }

    public void showNetError() {
        UiUtils.showToast("网络繁忙，稍后重试");
    }
}
