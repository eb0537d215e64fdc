/*
 * Parses a JSON reply whose data is a list and passes it to onResponseList. The
 * BaseResponse<List<X>> type is built at runtime from the type argument the subclass declares.
 * Parse errors go to onError.
 */
package love.meaningful.impl.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import love.meaningful.impl.utils.MyLog;

public abstract class ListCallback<T> implements Callback<T> {

    public <T> BaseResponse<List<T>> parseListResult(final String json, Class<T> cls) {
        // The type is built from the inside out: first List<cls>, then BaseResponse wrapping that
        // list, so fastjson fills each element as a cls.
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(new Type[]{cls}, null, List.class);
        BaseResponse<List<T>> result = (BaseResponse) JSON.parseObject(json,
                new ParameterizedTypeImpl(new Type[]{listType}, null, BaseResponse.class));

        return result;
    }

    @Override
    public void transform(String json) {
        try {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<T> cls = (Class<T>) parameterizedType.getActualTypeArguments()[0];
                onResponseList(parseListResult(json, cls));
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
    public void onResponse(BaseResponse<T> response) {

    }

}
