// Small replacement of OkGo on OkHttp 3: runs a built request on the shared OkHttpClient and hands
// the result to the callback on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.ResponseBody;

final class Calls {
    private Calls() {
    }

    @SuppressWarnings("unchecked")
    static <T> void enqueue(okhttp3.Request request, final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                String text;
                try (ResponseBody body = raw.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    main.post(() -> callback.onError(new Response<>(null, e, raw)));
                    return;
                }
                if (raw.isSuccessful()) {
                    // The body is always handed over as the raw string, whatever T is; OkGo
                    // instead converts the response through the callback's own convertResponse.
                    final T value = (T) text;
                    main.post(() -> callback.onSuccess(new Response<>(value, null, raw)));
                } else {
                    final IOException e = new IOException("HTTP " + raw.code() + " " + raw.message());
                    main.post(() -> callback.onError(new Response<>(null, e, raw)));
                }
            }
        });
    }
}
