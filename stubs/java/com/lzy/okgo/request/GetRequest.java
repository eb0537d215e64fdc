// Small replacement of OkGo on OkHttp 3: a GET request whose params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private Map<String, String> params;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> params(Map<String, String> params) {
        // Replaces any earlier map, where OkGo adds the entries to those already set.
        this.params = params;
        return this;
    }

    public void execute(Callback<T> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Calls.enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }
}
