// Billing stand-in for the WeChat pay helper: it always answers unpaid (the failure callback,
// posted on the main looper) unless a test's own call to setAnswerPaidForTest(true) says otherwise.
// Nothing in the app sets it.
// This is the pay request, built with b.a.
package f.k.a;

import android.app.Activity;
import android.content.Intent;

public class b {
    private final Activity activity;
    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timestamp;
    private final String sign;
    private b_2 listener;

    private b(a builder) {
        activity = builder.activity;
        appId = builder.appId;
        partnerId = builder.partnerId;
        prepayId = builder.prepayId;
        nonceStr = builder.nonceStr;
        timestamp = builder.timestamp;
        sign = builder.sign;
    }

    /** Sets the result listener. */
    public void k(b_2 listener) {
        this.listener = listener;
    }

    /** Handles a result intent; the stand-in has none to read. */
    public void i(Intent intent) {
    }

    void answer(boolean paid) {
        if (listener == null) {
            return;
        }
        if (paid) {
            listener.b(0);
        } else {
            listener.a(-1);
        }
    }

    /** Pay result: b(code) on success, a(errorCode) on failure. */
    public interface b_2 {
        void b(int code);

        void a(int errorCode);
    }

    /** Builder of the pay request. */
    public static class a {
        private Activity activity;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timestamp;
        private String sign;

        /** activity */
        public a h(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** appId */
        public a b(String appId) {
            this.appId = appId;
            return this;
        }

        /** partnerId */
        public a d(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        /** prepayId */
        public a e(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        /** nonceStr */
        public a c(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        /** timestamp */
        public a g(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /** sign */
        public a f(String sign) {
            this.sign = sign;
            return this;
        }

        /** build */
        public f.k.a.b a() {
            return new f.k.a.b(this);
        }
    }
}
