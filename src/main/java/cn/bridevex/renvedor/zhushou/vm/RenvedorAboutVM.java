package cn.bridevex.renvedor.zhushou.vm;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.session.AppSession;
import app.ads2.AppInfoUtil;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class RenvedorAboutVM extends BaseAppViewModel {
    public final ObservableField<String> companyName = new ObservableField<>();
    public final ObservableField<String> renvedorNumber = new ObservableField<>();
    /**
     * Starts visible and is only ever set to GONE in onCreate; nothing here turns it back on.
     */
    public final ObservableInt hiddenVisibility = new ObservableInt(View.VISIBLE);

    @Override
    public void onCreate() {
        super.onCreate();
        // Assumes the returned array has at least two entries: index 0 fills the company name and
        // index 1 the renvedor number.
        String[] urls = AppInfoUtil.getPolicyUrls();
        companyName.set(urls[0]);
        renvedorNumber.set(urls[1]);
        // Hidden on the xiaomi channel while the flag is set
        if ("xiaomi".equals(AppSession.channel) && AppSession.ready) {
            hiddenVisibility.set(View.GONE);
        }
    }

}
