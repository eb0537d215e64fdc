// Billing stand-in for the WeChat pay helper: it always answers unpaid (the failure callback,
// posted on the main looper) unless a test's own call to setAnswerPaidForTest(true) says otherwise.
// Nothing in the app sets it.
package f.k.a;

import android.os.Handler;
import android.os.Looper;

public class a {
    private static final a INSTANCE = new a();
    private static volatile boolean answerPaid;

    public static a a() {
        return INSTANCE;
    }

    /** Tests only. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Starts the payment: answers paid (code 0) or unpaid (error -1). */
    public void b(f.k.a.b request) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> request.answer(paid));
    }
}
