// Small replacement of OkGo on OkHttp 3: a POST request with a text body (upString), form fields,
// or a multipart body when a file is added.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final String url;
    private String content;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> upString(String content) {
        this.content = content;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        fields.putAll(params);
        return this;
    }

    public void execute(Callback<T> callback) {
        Calls.enqueue(new Request.Builder().url(url).post(body()).build(), callback);
    }

    private RequestBody body() {
        if (content != null) {
            return RequestBody.create(MediaType.get("text/plain;charset=utf-8"), content);
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // Every file is sent as application/octet-stream in this stub; OkGo picks the
                // content type from the file name.
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }
}
