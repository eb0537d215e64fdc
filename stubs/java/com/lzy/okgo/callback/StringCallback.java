// Small replacement of OkGo on OkHttp 3: a callback that receives the response body as a string.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public abstract void onSuccess(Response<String> response);

    @Override
    public void onError(Response<String> response) {
    }
}
