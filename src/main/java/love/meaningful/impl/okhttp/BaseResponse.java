/*
 * Generic envelope of a backend reply, with the payload typed by T. Public fields plus matching
 * getters and setters let it be filled either through the fields or through the setters, and
 * toString prints all four fields for logs.
 */
package love.meaningful.impl.okhttp;

/**
 * The backend's reply: {"code":0,"msg":"...","millis":...,"data":...}; code 0 is success.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public long millis;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', millis=" + millis + ", data=" + data + '}';
    }
}
