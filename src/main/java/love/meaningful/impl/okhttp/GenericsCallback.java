/*
 * Parses a JSON reply into a BaseResponse and passes it to onResponse. The data type comes, by
 * reflection, from the type argument the subclass declares. Any parse or cast failure goes to
 * onError instead.
 */
package love.meaningful.impl.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import love.meaningful.impl.utils.MyLog;

public abstract class GenericsCallback<T> implements Callback<T> {

    public <T> BaseResponse<T> parseResult(final String json, Class<T> cls) {
        BaseResponse<T> result = JSON.parseObject(json, new
                TypeReference<BaseResponse<T>>(cls) {
                });

        return result;
    }

    @Override
    public void transform(String json) {
        try {
            // This only works when the runtime class directly extends GenericsCallback<X>, as an
            // anonymous new GenericsCallback<User>(){} does; otherwise the raw BaseResponse branch
            // is used. A type argument that is not a plain Class fails the cast and ends up in
            // onError.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<T> cls = (Class<T>) parameterizedType.getActualTypeArguments()[0];
                onResponse(parseResult(json, cls));
            } else {
                onResponse(JSON.parseObject(json, BaseResponse.class));
            }
        } catch (Exception e) {
            MyLog.printError(e);
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onResponseList(BaseResponse<List<T>> responseList) {

    }
}
