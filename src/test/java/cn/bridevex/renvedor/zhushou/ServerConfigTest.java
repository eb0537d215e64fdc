/*
 * Checks the app's HTTP layer against the local backend. The splash's start-up request fills
 * AppSession's server config. EasyHttp.doPostContent encodes the request and decodes the reply
 * according to its secretType flag. SecurityUtil's encryption round-trips. call turns the
 * asynchronous post into a blocking one: it stores the callback's result in a one-slot array and
 * runs the main looper until that slot is filled.
 */
package cn.bridevex.renvedor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.ui.RenvedorSplashActivity;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.SecurityUtil;

/**
 * The app's server calls against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void startFetchesTheServerConfigIntoTheSession() {
        AppStartTest.startWithConsent();
        // The config is cleared so the wait below can only end on the reply this start fetches.
        AppSession.serverConfig = null;
        Robolectric.buildActivity(RenvedorSplashActivity.class).setup();
        TestServer.await(() -> AppSession.serverConfig != null);
        // These values come from the backend's config data.
        assertEquals("beian_kefu_01", AppSession.getServerConfig().getServiceWxId());
        assertEquals(299, AppSession.getServerConfig().getCertPriceOrdinary());
        assertEquals(599, AppSession.getServerConfig().getCertPriceUrgent());
    }

    static BaseResponse<Object> call(String path, int secretType, Object params) {
        // A one-element array lets the anonymous callback hand back its result, since a captured
        // local must stay effectively final.
        Object[] reply = new Object[1];
        EasyHttp.doPostContent(path, params, new GenericsCallback<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                reply[0] = response;
            }

            @Override
            public void onError(Throwable e) {
                reply[0] = e;
            }
        }, secretType);
        TestServer.await(() -> reply[0] != null);
        return (BaseResponse<Object>) reply[0];
    }

    @Test
    public void secretTypeFlagsEncodeRequestAndReplyAsTheServerExpects() {
        Map<String, Object> device = new HashMap<>();
        device.put("userTag", "t1");
        device.put("deviceInfo", "#renvedor.zhushou#Android:15;");
        // tens digit: request encoded; ones digit: reply decoded
        assertEquals(0, call("http://api.device-stats.example/projects/stats/app_device_info_insert.php", 10, device).getCode());
        assertEquals(1, call("http://api.device-stats.example/projects/stats/app_device_info_insert.php", 0, device).getCode());

        Map<String, String> login = new HashMap<>();
        login.put("userTag", "t1");
        login.put("wxNickName", "tester");
        login.put("password", "secret1");
        // 11 encodes the request and decodes the reply, so the encoded login reply parses to code
        // 0.
        assertEquals(0, call("app_account_login.php", 11, login).getCode());
        // an encoded reply left undecoded is no JSON: the callback's parse fails
        Object[] reply = new Object[1];
        EasyHttp.doPostContent("app_account_login.php", login, new GenericsCallback<Object>() {
            @Override
            public void onError(Throwable e) {
                reply[0] = e;
            }

            @Override
            public void onResponse(BaseResponse<Object> response) {
                reply[0] = response;
            }
        }, 10);
        TestServer.await(() -> reply[0] != null);
        assertEquals(true, reply[0] instanceof Throwable);
    }

    @Test
    public void securityUtilRoundTripsAndRejectsForeignText() {
        SecurityUtil util = SecurityUtil.getInstance();
        String plain = "{\"userTag\":\"标签_1\"}";
        // Non-ASCII text survives the round trip.
        assertEquals(plain, util.decrypt(util.encrypt(plain)));
        // decrypt returns null rather than throwing, both for text that is not Base64 and for
        // ciphertext made with another key.
        assertNull(util.decrypt("not base64 at all"));
        assertNull(new SecurityUtil("otherkey").decrypt(util.encrypt(plain)));
    }
}
