/*
 * Callback contract for one HTTP call: a reply carries either a single payload or a list of
 * payloads, and failures go to onError.
 */
package love.meaningful.impl.okhttp;

import java.util.List;

/**
 * What EasyHttp hands a reply to: transform parses the (decoded) body and calls one of the others.
 */
public interface Callback<T> {
    void transform(String json);

    void onResponse(BaseResponse<T> response);

    void onResponseList(BaseResponse<List<T>> responseList);

    void onError(Throwable e);
}
