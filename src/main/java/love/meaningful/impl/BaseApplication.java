/*
 * onCreate runs once per process, before any activity. It stores the instance for the static
 * getters, hands the encoding key and channel to their holders, and sets the HTTP base URL. It
 * wraps OkGo's client so every request URL passes through redirect. SDKs start only when a stored
 * consent flag is set; initAfterAgreement covers the first consent.
 */
package love.meaningful.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.OkGo;

import app.ads.AdSdkHelper;
import app.ads2.AppInfoUtil;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.ui.RenvedorSplashActivity;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;
import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareUtil;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's start. Settings first (encoding key, channel, server), then, once the user has agreed
 * to the terms, the SDKs that wait for that consent.
 */
public class BaseApplication extends Application {
    /**
     * Set to 1 by the splash; 0 until a splash has started in this process.
     */
    public static int startFlag;
    /**
     * Null until onCreate runs.
     */
    public static BaseApplication instance;

    /**
     * Hosts of the app's servers, as the code names them.
     */
    public static final String[] SERVER_HOSTS = {"www.appserver.example", "www.service.example",
            "api.device-stats.example", "www.app-host.example"};

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so code reached later in onCreate through getContext sees
        // it.
        instance = this;
        SecurityUtil.setKey(getString(R.string.security_key));
        AppSession.channel = getString(R.string.channel);
        EasyHttp.setBaseUrl(redirect(getString(R.string.server_base_url)));
        // newBuilder keeps OkGo's existing settings and only adds the interceptor; the rebuilt
        // client replaces the one OkGo holds.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Hosts outside SERVER_HOSTS come back unchanged, so only the app's own
                    // requests are rewritten.
                    return chain.proceed(request.newBuilder().url(redirect(request.url().toString())).build());
                })
                .build();
        OkGo.getInstance().setOkHttpClient(client);
        // Without the flag no SDK starts in this process until initAfterAgreement runs.
        if (PreferenceUtil.getBoolean("user_click_agree")) {
            initSdks();
        }
    }

    /**
     * The setting renvedor.server (a system property, e.g. http://127.0.0.1:8080) replaces the
     * origin of URLs on the app's server hosts; without it URLs stay as they are.
     */
    public static String redirect(String url) {
        String server = System.getProperty("renvedor.server");
        HttpUrl parsed = HttpUrl.parse(url);
        // Host match is exact, so a subdomain of a listed host keeps its URL.
        if (server == null || parsed == null || !java.util.Arrays.asList(SERVER_HOSTS).contains(parsed.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        // Only scheme, host and port change; path and query stay as they were.
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public void initSdks() {
        AdSdkHelper.init(this);
        // The first two entries feed wxId and wxSecret; a shorter array throws.
        String[] keys = AppInfoUtil.getAppKeys();
        ShareUtil.init(ShareConfig.instance().wxId(keys[0]).wxSecret(keys[1]));
    }

    /**
     * Called once the user agrees on the consent screen: starts the SDKs and enters the app
     * through the splash again.
     */
    public void initAfterAgreement() {
        initSdks();
        Intent intent = new Intent(this, RenvedorSplashActivity.class);
        // NEW_TASK is needed from an Application context, and CLEAR_TASK drops the existing
        // activities so the splash starts a fresh stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
