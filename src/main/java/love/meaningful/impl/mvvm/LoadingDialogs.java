package love.meaningful.impl.mvvm;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows a view model's loading events as one progress dialog on its activity.
 */
public class LoadingDialogs {

    public static void observe(BaseAppViewModel vm, FragmentActivity activity, LifecycleOwner owner) {
        final ProgressDialog[] dialog = new ProgressDialog[1];
        vm.loadingEvent.observe(owner, msg -> {
            if (dialog[0] == null) {
                dialog[0] = new ProgressDialog(activity);
            }
            dialog[0].setMessage(msg);
            dialog[0].show();
        });
        vm.dismissLoadingEvent.observe(owner, o -> {
            if (dialog[0] != null) {
                dialog[0].dismiss();
            }
        });
    }
}
