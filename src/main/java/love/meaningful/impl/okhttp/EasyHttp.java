/*
 * Sends GET and POST requests through OkGo and turns each string reply into a call on a Callback.
 * Relative paths are resolved against one static base URL, which setBaseUrl has to set before any
 * relative request goes out. The public entry points only choose a secretType code and delegate to
 * doGetData or doPostContent. Those two log the request, run it asynchronously and, on success,
 * may decrypt the body with SecurityUtil before passing it to callback.transform. Failures reach
 * callback.onError with the exception taken from the OkGo response.
 */
package love.meaningful.impl.okhttp;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.SecurityUtil;

public class EasyHttp {

    public static String TAG = "EasyHttp";

    /**
     * Every call to getFullUrl reads this one static value, so setting it changes the base for all
     * callers.
     */
    public static String sBaseurl;

    public static void setBaseUrl(String baseUrl) {
        sBaseurl = baseUrl;
    }

    /**
     * A null url comes back as null, and any url starting with "http" (which includes "https") is
     * returned unchanged. Otherwise the base is joined on with no separator, so base "B/" with
     * "user" gives "B/user", while base "B" gives "Buser".
     */
    public static String getFullUrl(String url) {
        if (url != null && !url.startsWith("http")) {
            return sBaseurl + url;
        } else {
            return url;
        }
    }

    public static <T> void doGet(String url, Map<String, String> param,
                                 final GenericsCallback<T> callback) {
        doGetData(url, param, callback, 0);
    }

    /**
     * secretType 1 makes doGetData decrypt the reply body before transform sees it.
     */
    public static <T> void doGetDES(String url, Map<String, String> param,
                                    final GenericsCallback<T> callback) {
        doGetData(url, param, callback, 1);
    }

    public static <T> void doGet(String url, Map<String, String> param,
                                 final ListCallback<T> callback) {
        doGetData(url, param, callback, 0);
    }

    public static <T> void doGetDES(String url, Map<String, String> param,
                                    final ListCallback<T> callback) {
        doGetData(url, param, callback, 1);
    }

    /**
     * secretType 1 decrypts the reply, and any other value leaves it as received. callback may be
     * null; the request still runs and its result is dropped.
     */
    public static <T> void doGetData(String url, Map<String, String> param,
                                     final Callback<T> callback, final int secretType) {
        String fullUrl = getFullUrl(url);
        // The query string built here is only for the log and its values are not encoded. The
        // request gets its real query from params(param) below.
        if (MyLog.isDebug) {
            if (param != null) {
                StringBuilder sb = new StringBuilder(fullUrl);
                boolean first = true;
                for (Map.Entry<String, String> entry : param.entrySet()) {

                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (first) {
                        sb.append("?");
                        first = false;
                    } else {
                        sb.append("&");
                    }
                    sb.append(key + "=" + value);
                }
                MyLog.debug(TAG, sb.toString() + " get request ");

            } else {
                MyLog.debug(TAG, fullUrl + " get request ");
            }
        }

        // execute is asynchronous, so this method returns before either callback below runs.
        OkGo.<String>get(fullUrl)
                .params(param)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onError(response.getException());
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (callback != null) {
                            String json = response.body();
                            if (MyLog.isDebug) {
                                MyLog.debugLong(TAG, response.getRawResponse().request().url() + " get response origin: \n"
                                        + json);
                            }
                            // The raw body is logged before it is decrypted, so debug output shows
                            // both forms.
                            if (secretType == 1) {
                                json = SecurityUtil.getInstance().decrypt(json);
                                if (MyLog.isDebug) {
                                    MyLog.debugLong(TAG, response.getRawResponse().request().url() + " get response decrypt: \n"
                                            + json);
                                }
                            }
                            callback.transform(json);
                        }
                    }
                });
    }

    /**
     * POST uses a two-digit secretType code. The tens digit turns on request encryption and the
     * units digit turns on reply decryption.
     */
    public static <T> void doPost(String url, Object param, final Callback<T> callback) {
        doPostContent(url, param, callback, 0);
    }

    public static <T> void doPostSingleDES(String url, Object param,
                                           final Callback<T> callback) {
        // 10 encrypts only the request body, because 10 / 10 = 1 but 10 % 10 = 0.
        doPostContent(url, param, callback, 10);
    }

    public static <T> void doPostDES(String url, Object param, final Callback<T> callback) {
        // 11 encrypts the request and also decrypts the reply.
        doPostContent(url, param, callback, 11);
    }

    public static <T> void doPostContent(String url, Object param,
                                         final Callback<T> callback, final int secretType) {
        String fullUrl = getFullUrl(url);
        // The whole param object is serialized with fastjson and sent as the raw request body
        // through upString.
        String json = com.alibaba.fastjson.JSON.toJSONString(param);
        // Unlike the GET path, this request logging is not guarded by MyLog.isDebug.
        MyLog.debug(TAG, fullUrl + " post request origin: \n" + json);
        if (secretType / 10 == 1) {
            json = SecurityUtil.getInstance().encrypt(json);
            MyLog.debug(TAG, fullUrl + " post request encrypt: \n" + json);
        }
        OkGo.<String>post(fullUrl)
                .upString(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onError(response.getException());
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (callback != null) {
                            String json = response.body();
                            if (MyLog.isDebug) {
                                MyLog.debugLong(TAG, response.getRawResponse().request().url() + " post response " +
                                        "origin: " + json);
                            }
                            // This checks the units digit, so codes 0 and 10 leave the reply as
                            // received and 11 decrypts it.
                            if (secretType % 10 == 1) {
                                json = SecurityUtil.getInstance().decrypt(json);
                                if (MyLog.isDebug) {
                                    MyLog.debugLong(TAG, response.getRawResponse().request().url() + " post" +
                                            " response decrypt: " + json);
                                }
                            }
                            callback.transform(json);
                        }
                    }
                });
    }
}
