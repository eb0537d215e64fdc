/*
 * Builds a styled, clickable text about certificate prices and a customer-service WeChat id, using
 * the session's server config, and stores it in an observable field for binding. onCreate first
 * builds the text from the config already in the session. It then requests a fresh config, stores
 * it in the session, notifies the listener and rebuilds the text. serviceWxId is shared state:
 * buildCertText writes it, and both click handlers read it.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.RenvedorServerConfig;

import java.util.Map;

import lib.base.impl.widget.span.SimpleClickSpan;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

public class CopyrightCertVM extends BaseAppViewModel {

    public final ObservableField<CharSequence> certText = new ObservableField<>();

    public final void buildCertText() {
        // Kept in a field so the click span and copyClickListener copy the id from the latest
        // build.
        serviceWxId = AppSession.getServerConfig().getServiceWxId();
        int color = ContextCompat.getColor(BaseApplication.getContext(), R.color.colorPrimary);
        SpannableUtils spb = new SpannableUtils();
        spb.append("办理电子软著10~15个工作日包下证，");
        spb.append(AppSession.getServerConfig().getCertPriceOrdinary() + "元").setForegroundColor(color);
        spb.append("；加急3个工作日下证，");
        spb.append(AppSession.getServerConfig().getCertPriceUrgent() + "元");
        spb.append("；可开电子发票，");
        spb.append("淘宝交易下单，安全靠谱。").setForegroundColor(color).setBold();
        spb.append("如果您有需要，可加微信客服");
        spb.append(serviceWxId).setUnderline().setClickSpan(new SimpleClickSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtil.copy(BaseApplication.getContext(), serviceWxId);
                UiUtils.showToast("微信客服号已复制");
            }
        });
        spb.append("沟通。");
        // Setting the observable field lets bound views pick up the rebuilt text.
        certText.set(spb.create());
    }

    public String serviceWxId;

    public final View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the view with id tv_simple_copy reacts; clicks from any other view are ignored.
            if (R.id.tv_simple_copy == v.getId()) {
                CommonUtil.copy(BaseApplication.getContext(), serviceWxId);
                UiUtils.showToast("微信客服号已复制 " + serviceWxId);
            }
        }
    };

    public void loadServerConfig(final GenericsCallback<RenvedorServerConfig> listener) {
        Map<String, String> params = new ArrayMap<>();
        // The server receives the version code, distribution channel and package name.
        params.put("version", String.valueOf(CommonUtil.getVersionCode(BaseApplication.getContext())));
        params.put("channel", AppSession.channel);
        params.put("pkgName", BaseApplication.getContext().getPackageName());
        EasyHttp.doPost("app_server_config.php", params, new GenericsCallback<RenvedorServerConfig>() {
            @Override
            public void onError(Throwable e) {
                // On failure the session config stays unchanged and the text is not rebuilt.
                super.onError(e);
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse<RenvedorServerConfig> response) {
                // If the response or its data is null, the cached config is kept. The listener is
                // still called, and the text is still rebuilt.
                if (response != null && response.getData() != null) {
                    AppSession.setServerConfig(response.getData());
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
                // Runs after the listener, so the listener sees the new session config before the
                // text changes.
                buildCertText();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        buildCertText();
        // With a null listener, the response only updates the session and rebuilds the text.
        loadServerConfig(null);
    }

}
