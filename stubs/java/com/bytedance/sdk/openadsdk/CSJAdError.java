// Stand-in for the Pangle ad SDK: serves one placeholder ad and calls the listeners in their
// normal order on the main looper, so the splash and banner code runs.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
